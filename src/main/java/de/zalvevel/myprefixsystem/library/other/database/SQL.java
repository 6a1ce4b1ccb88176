/*
 * Keeps the Ranks table in step with ranks.yml and reads single rank columns back by name.
 * synchronizeDatabase treats the file as the source: it deletes rows whose name is no longer in
 * the file, updates any changed column of existing ranks and inserts the missing ones. Each getter
 * runs its own query through the shared MySQL object and returns null, or 0 for SortID, when the
 * rank has no row.
 */
package de.zalvevel.myprefixsystem.library.other.database;

import de.zalvevel.myprefixsystem.MyPrefixSystem;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SQL {

	private MySQL mySQL;

	public SQL(final MySQL mySQL) {
		setMySQL(mySQL);
	}

	public void createTables() {
		// IF NOT EXISTS lets this run on every connect without changing an existing table. SortID
		// is a text column, so writes pass String.valueOf(sortID) and getRankSortID reads it back
		// with getInt.
		getMySQL().update(
				"CREATE TABLE IF NOT EXISTS `Ranks` (`ID` int NOT NULL AUTO_INCREMENT,`Name` VARCHAR(32) NULL DEFAULT NULL,`Prefix` VARCHAR(16) NULL DEFAULT NULL,`Suffix` VARCHAR(16) NULL DEFAULT NULL,`Color` VARCHAR(6) NULL DEFAULT NULL,`SortID` VARCHAR(10) NULL DEFAULT NULL,`Permission` VARCHAR(32) NULL DEFAULT NULL,PRIMARY KEY (`ID`))");
	}

	/**
	 * synchronized keeps concurrent calls on the same SQL object from interleaving their queries.
	 */
	public synchronized void synchronizeDatabase() {
		final List<String> ranksConfig = MyPrefixSystem.getInstance().getRanksFile().getSubNodes("Ranks");
		// The database names are read once before the loop and are not refreshed while it runs.
		final List<String> ranksMySQL = getRanks();
		// With no ranks under Ranks in ranks.yml this loop never runs, so nothing is deleted or
		// written.
		for (int i = 0; i < ranksConfig.size(); i++) {
			String name = ranksConfig.get(i);
			String prefix = MyPrefixSystem.getInstance().getRanksFile().getString("Ranks." + name + ".Prefix");
			String suffix = MyPrefixSystem.getInstance().getRanksFile().getString("Ranks." + name + ".Suffix");
			String color = MyPrefixSystem.getInstance().getRanksFile().getString("Ranks." + name + ".RankColor");
			int sortID = MyPrefixSystem.getInstance().getRanksFile().getInt("Ranks." + name + ".SortID");
			String permission = MyPrefixSystem.getInstance().getRanksFile().getString("Ranks." + name + ".Permission");
			// Example: with file ranks Admin and Player and database ranks Admin and Old, the
			// first pass deletes Old, and each later pass sends the same DELETE, which then
			// matches no rows.
			for (int j = 0; j < ranksMySQL.size(); j++) {
				if (!ranksConfig.contains(ranksMySQL.get(j))) {
					getMySQL().update("DELETE FROM `Ranks` WHERE `Name`=?", ranksMySQL.get(j));
				}
			}
			// Each column is compared with its stored value and written only when it differs, with
			// one UPDATE per changed column.
			if (rankExists(name)) {
				if (!prefix.equals(getRankPrefix(name))) {
					getMySQL().update("UPDATE `Ranks` SET `Prefix`=? WHERE `Name`=?", prefix, name);
				}
				if (!suffix.equals(getRankSuffix(name))) {
					getMySQL().update("UPDATE `Ranks` SET `Suffix`=? WHERE `Name`=?", suffix, name);
				}
				if (!color.equals(getRankColor(name))) {
					getMySQL().update("UPDATE `Ranks` SET `Color`=? WHERE `Name`=?", color, name);
				}
				if (sortID != getRankSortID(name)) {
					getMySQL().update("UPDATE `Ranks` SET `SortID`=? WHERE `Name`=?", String.valueOf(sortID), name);
				}
				if (!permission.equals(getRankPermission(name))) {
					getMySQL().update(
							"UPDATE `Ranks` SET `Permission`=? WHERE `Name`=?", permission, name);
				}
			} else {
				// createRank checks existence again before it inserts.
				createRank(name, prefix, suffix, color, sortID, permission);
			}
		}
		MyPrefixSystem.getInstance().getLogger().info("Successfully synchronized Config with MySQL!");
	}

	public void createRank(final String name, final String prefix, final String suffix, final String color,
			final int sortID, final String permission) {
		// The name is checked first because the only key is the auto-increment ID, so the table
		// itself would accept a duplicate name.
		if (!rankExists(name)) {
			getMySQL().update("INSERT INTO `Ranks` (Name,Prefix,Suffix,Color,SortID,Permission) VALUES (?,?,?,?,?,?)",
					name, prefix, suffix, color, String.valueOf(sortID), permission);
		}
	}

	public List<String> getRanks() {
		final List<String> ranks = new ArrayList<String>();
		try {
			final ResultSet resultSet = getMySQL().query("SELECT `Name` FROM `Ranks`");
			// A null ResultSet from a failed query throws here; the catch logs it and the list
			// stays empty.
			while (resultSet.next()) {
				ranks.add(resultSet.getString("Name"));
			}
			resultSet.close();
		} catch (final Exception ex) {
			MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
		}
		return ranks;
	}

	public String getRankPrefix(final String rankName) {
		String rankPrefix = null;
		try {
			final ResultSet resultSet = getMySQL()
					.query("SELECT `Prefix` FROM `Ranks` WHERE `Name`=?", rankName);
			// Only the first matching row is read; further rows with the same name are ignored.
			if (resultSet.next()) {
				rankPrefix = resultSet.getString("Prefix");
			}
			resultSet.close();
		} catch (final SQLException ex) {
			MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
		}
		return rankPrefix;
	}

	public String getRankSuffix(final String rankName) {
		String rankSuffix = null;
		try {
			final ResultSet resultSet = getMySQL()
					.query("SELECT `Suffix` FROM `Ranks` WHERE `Name`=?", rankName);
			if (resultSet.next()) {
				rankSuffix = resultSet.getString("Suffix");
			}
			resultSet.close();
		} catch (final SQLException ex) {
			MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
		}
		return rankSuffix;
	}

	public String getRankColor(final String rankName) {
		String rankColor = null;
		try {
			final ResultSet resultSet = getMySQL()
					.query("SELECT `Color` FROM `Ranks` WHERE `Name`=?", rankName);
			if (resultSet.next()) {
				rankColor = resultSet.getString("Color");
			}
			resultSet.close();
		} catch (final SQLException ex) {
			MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
		}
		return rankColor;
	}

	public int getRankSortID(final String rankName) {
		// A missing row also returns 0, the same as a stored SortID of 0.
		int rankSortID = 0;
		try {
			final ResultSet resultSet = getMySQL()
					.query("SELECT `SortID` FROM `Ranks` WHERE `Name`=?", rankName);
			if (resultSet.next()) {
				rankSortID = resultSet.getInt("SortID");
			}
			resultSet.close();
		} catch (final SQLException ex) {
			MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
		}
		return rankSortID;
	}

	public String getRankPermission(final String rankName) {
		String rankPermission = null;
		try {
			final ResultSet resultSet = getMySQL()
					.query("SELECT `Permission` FROM `Ranks` WHERE `Name`=?", rankName);
			if (resultSet.next()) {
				rankPermission = resultSet.getString("Permission");
			}
			resultSet.close();
		} catch (final SQLException ex) {
			MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
		}
		return rankPermission;
	}

	public boolean rankExists(final String rankName) {
		try {
			// SELECT * only tests whether a row exists; no column is read.
			final ResultSet resultSet = getMySQL().query("SELECT * FROM `Ranks` WHERE `Name`=?", rankName);
			if (resultSet.next()) {
				resultSet.close();
				return true;
			}
			resultSet.close();
			return false;
		} catch (final SQLException ex) {
			MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
		}
		// This is reached only after an SQLException, so a failed lookup reports the rank as
		// absent.
		return false;
	}

	private MySQL getMySQL() {
		return mySQL;
	}

	private void setMySQL(final MySQL mySQL) {
		this.mySQL = mySQL;
	}

}
