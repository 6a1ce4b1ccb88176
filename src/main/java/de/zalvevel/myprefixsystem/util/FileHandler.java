/*
 * Loads one YAML file from the plugin's data folder, creating an empty file when none exists, and
 * wraps it with typed getters. Subclasses register defaults through addDefault, which saves at
 * once; because copyDefaults is on, each save writes every default whose path is still unset into
 * the file. String getters turn each '&' into '§' so stored text can carry color codes.
 */
package de.zalvevel.myprefixsystem.util;

import de.zalvevel.myprefixsystem.MyPrefixSystem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileHandler {
   protected File file;
   protected FileConfiguration config;
   protected String name;

   public FileHandler(String name) {
      this.setName(name);
      this.loadConfig();
   }

   public void loadConfig() {
      if (!MyPrefixSystem.getInstance().getDataFolder().exists()) {
         MyPrefixSystem.getInstance().getDataFolder().mkdir();
      }

      this.setFile(new File(MyPrefixSystem.getInstance().getDataFolder() + "/" + this.getName()));
      if (!this.getFile().exists()) {
         try {
            // If creating the file fails, only a warning is logged and the config is loaded
            // anyway.
            this.getFile().createNewFile();
         } catch (IOException ex) {
            MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
         }
      }

      this.setConfig(YamlConfiguration.loadConfiguration(this.getFile()));
      // With this set, save writes defaults into the file for paths not set there, while values
      // already in the file keep priority.
      this.getConfig().options().copyDefaults(true);
   }

   public void save() {
      try {
         this.getConfig().save(this.getFile());
      } catch (IOException ex) {
         MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
      }

   }

   public void reload() {
      // The defaults added at start carry over, so a key removed from the file reads its default.
      Configuration defaults = this.getConfig().getDefaults();
      this.setConfig(YamlConfiguration.loadConfiguration(this.getFile()));
      this.getConfig().setDefaults(defaults);
      this.save();
   }

   /**
    * Each call writes the whole file, so a series of calls saves once per call.
    */
   public void set(String path, Object value) {
      this.getConfig().set(path, value);
      this.save();
   }

   public void addDefault(String path, Object value) {
      this.getConfig().addDefault(path, value);
      this.save();
   }

   public String getString(String path) {
      // Every '&' is replaced, so a literal ampersand also becomes '§'; for example &7Hi is
      // returned as §7Hi.
      return this.getConfig().getString(path).replace('&', '§');
   }

   public int getInt(String path) {
      return this.getConfig().getInt(path);
   }

   public boolean getBoolean(String path) {
      return this.getConfig().getBoolean(path);
   }

   public double getDouble(String path) {
      return this.getConfig().getDouble(path);
   }

   public List<String> getStringList(String path) {
      List<String> list = new ArrayList<>();
      for (String string : this.getConfig().getStringList(path)) {
         list.add(string.replace('&', '§'));
      }

      return list;
   }

   /**
    * Returns only the direct child keys of the section, not deeper paths; a missing section gives
    * an empty list.
    */
   public List<String> getSubNodes(String path) {
      List<String> subNodes = new ArrayList<>();
      if (this.getConfig().getConfigurationSection(path) != null) {
         for (String node : this.getConfig().getConfigurationSection(path).getKeys(false)) {
            subNodes.add(node);
         }
      }

      return subNodes;
   }

   private File getFile() {
      return this.file;
   }

   private FileConfiguration getConfig() {
      return this.config;
   }

   private String getName() {
      return this.name;
   }

   private void setFile(File file) {
      this.file = file;
   }

   private void setConfig(FileConfiguration config) {
      this.config = config;
   }

   private void setName(String name) {
      this.name = name;
   }
}
