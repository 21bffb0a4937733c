/*
 * Opens one MySQL connection and one Statement in the constructor and runs every query through
 * that shared Statement. Text starting with "SELECT" returns a ResultSet; anything else runs as an
 * update and returns null. Any SQLException is logged and also yields null.
 */
package eu.zalvavo.database;

import eu.zalvavo.main.Tvos;
import eu.zalvavo.manager.ExceptionManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Database {

	Connection connection;
	Statement statement;

	public Database(String host, int port, String database, String username,
			String password) {
		try {
			connection = DriverManager.getConnection(String.format(
					"jdbc:mysql://%s:%d/%s", host, port, database), username,
					password); 
			this.statement = connection.createStatement();
		} catch (SQLException ex) {
			Tvos.logS(new ExceptionManager().getString(ex.toString()));
		}
	}
	public Statement getStatement(){
		return this.statement;
	}
	public Connection getConnection(){
		return this.connection;
	}

	/**
	 * Running another query on the shared Statement closes the previous ResultSet, so read each
	 * result before the next call.
	 */
	public ResultSet executeQuery(String query) {
		try{
			if (query.startsWith("SELECT")){
				return statement.executeQuery(query);
			}
			statement.executeUpdate(query);
		} catch (SQLException ex) {
			Tvos.logS(new ExceptionManager().getString(ex.toString()));
		}
		return null;
	}
}
