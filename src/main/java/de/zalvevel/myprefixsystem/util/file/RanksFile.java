/*
 * Adds one example rank with prefix, suffix, color, sort ID and permission, but only when the
 * Ranks section has no entries, so user-defined ranks suppress it.
 */
package de.zalvevel.myprefixsystem.util.file;

import de.zalvevel.myprefixsystem.util.FileHandler;

public class RanksFile extends FileHandler {
   public RanksFile(String name) {
      super(name);
      if (this.getSubNodes("Ranks").size() == 0) {
         this.addDefault("Ranks.Example.Prefix", "&8");
         this.addDefault("Ranks.Example.Suffix", "");
         this.addDefault("Ranks.Example.RankColor", "&8");
         this.addDefault("Ranks.Example.SortID", 100);
         this.addDefault("Ranks.Example.Permission", "system.example");
      }

   }
}
