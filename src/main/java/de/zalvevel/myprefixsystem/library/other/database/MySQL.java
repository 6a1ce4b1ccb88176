/*
 * Holds one JDBC connection to a MySQL database and the SQL helper bound to it. connect() opens
 * the connection from the stored settings, then creates the SQL helper and its table, so getSQL()
 * is null until a connect succeeds. update and query each come in a plain form and in a form that
 * binds values to ? placeholders. All of them log failures as warnings instead of throwing, and a
 * query hands the caller a ResultSet whose statement closes with it.
 */
package de.zalvevel.myprefixsystem.library.other.database;

import de.zalvevel.myprefixsystem.MyPrefixSystem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class MySQL {

	/**
	 * The connection settings are fixed at construction, so new values in mysql.yml need a new
	 * MySQL object.
	 */
	private String hostname;
	private int port;
	private String database;
	private String username;
	private String password;
	private boolean useSSL;

	/**
	 * Null until connect() succeeds; isConnected() tests only this reference, not whether the
	 * server still answers.
	 */
	private Connection connection;
	private SQL sql;

	public MySQL(final String hostname, final int port, final String database, final String username,
			final String password, final boolean useSSL) {
		this.hostname = hostname;
		this.port = port;
		this.database = database;
		this.username = username;
		this.password = password;
		this.useSSL = useSSL;
	}

	public void connect() {
		if (!isConnected()) {
			try {
				// Without the MySQL driver on the classpath this throws ClassNotFoundException,
				// which is only logged and leaves the connection null.
				Class.forName("com.mysql.jdbc.Driver");
				setConnection(DriverManager.getConnection(
						"jdbc:mysql://" + hostname + ":" + port + "/" + database + "?autoReconnect=true&useSSL="
								+ useSSL,
						username, password));
				// The helper is built after the connection is set, because createTables() runs
				// through this object's update().
				setSQL(new SQL(this));
				getSQL().createTables();
				MyPrefixSystem.getInstance().getLogger().info("The MySQL-Connection was successfully opened.");
			} catch (SQLException | ClassNotFoundException ex) {
				MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
			}
		} else {
			MyPrefixSystem.getInstance().getLogger().warning("The MySQL-Connection is already open!");
		}
	}

	public void disconnect() {
		if (isConnected()) {
			try {
				getConnection().close();
				MyPrefixSystem.getInstance().getLogger().info("The MySQL-Connection was successfully closed.");
			} catch (final SQLException ex) {
				MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
			}
		}
	}

	public void update(final String command) {
		if (command == null) {
			return;
		}
		try (final Statement statement = getConnection().createStatement()) {
			statement.executeUpdate(command);
		} catch (final Exception ex) {
			MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
		}
	}

	// Runs an update with the given values bound to the '?' placeholders
	public void update(final String command, final Object... parameters) {
		if (command == null) {
			return;
		}
		try (final PreparedStatement statement = getConnection().prepareStatement(command)) {
			for (int i = 0; i < parameters.length; i++) {
				// JDBC parameter indexes start at 1, so parameters[0] binds to the first ?.
				statement.setObject(i + 1, parameters[i]);
			}
			statement.executeUpdate();
		} catch (final Exception ex) {
			MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
		}
	}

	/**
	 * Returns null for a null command or a failed query. The caller closes the ResultSet, which
	 * also closes its statement.
	 */
	public ResultSet query(final String command) {
		if (command == null) {
			return null;
		}
		ResultSet resultSet = null;
		try {
			final Statement statement = getConnection().createStatement();
			// The statement is not returned to the caller, so closeOnCompletion makes closing the
			// ResultSet close the statement too.
			statement.closeOnCompletion();
			resultSet = statement.executeQuery(command);
		} catch (final Exception ex) {
			MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
		}
		return resultSet;
	}

	// Runs a query with the given values bound to the '?' placeholders
	public ResultSet query(final String command, final Object... parameters) {
		if (command == null) {
			return null;
		}
		ResultSet resultSet = null;
		try {
			final PreparedStatement statement = getConnection().prepareStatement(command);
			for (int i = 0; i < parameters.length; i++) {
				statement.setObject(i + 1, parameters[i]);
			}
			statement.closeOnCompletion();
			resultSet = statement.executeQuery();
		} catch (final Exception ex) {
			MyPrefixSystem.getInstance().getLogger().warning(ex.getMessage());
		}
		return resultSet;
	}

	public Connection getConnection() {
		return connection;
	}

	public boolean isConnected() {
		return (connection != null);
	}

	public SQL getSQL() {
		return sql;
	}

	private void setConnection(final Connection connection) {
		this.connection = connection;
	}

	private void setSQL(final SQL sql) {
		this.sql = sql;
	}

}
