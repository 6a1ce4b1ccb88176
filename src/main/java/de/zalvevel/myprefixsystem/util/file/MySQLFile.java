/*
 * Registers the database connection defaults: disabled, pointing at a local server on MySQL's
 * standard port 3306.
 */
package de.zalvevel.myprefixsystem.util.file;

import de.zalvevel.myprefixsystem.util.FileHandler;

public class MySQLFile extends FileHandler {
   public MySQLFile(String name) {
      super(name);
      this.addDefault("MySQL.Enabled", false);
      this.addDefault("MySQL.Hostname", "localhost");
      this.addDefault("MySQL.Port", 3306);
      this.addDefault("MySQL.Database", "MyPrefixSystem");
      this.addDefault("MySQL.Username", "MyPrefixSystem");
      this.addDefault("MySQL.Password", "password");
      this.addDefault("MySQL.SSL", false);
   }
}
