/*
 * Opens a JDBC connection for one of several database kinds. The kind is chosen by an exact,
 * case-sensitive match of aTipoDB against the branch names. Each branch builds its URL from the
 * host and the library or database name (for SQLite, a directory), loads the driver class, and
 * returns the connection, also keeping it in conn. A failure prints the stack trace, stores the
 * exception message for getMsg and falls through to the final return null. An unknown type also
 * returns null.
 */
package lanraRex;

import java.sql.Connection;
import java.sql.DriverManager;

public class GetConnectionBUS {
	/**
	 * Holds the most recent connection opened; a successful call replaces it and no method here
	 * closes it.
	 */
	Connection conn; 
	/**
	 * getConnessione never resets this. After a success it can still hold the message of an
	 * earlier failure, so test the returned connection for null before reading getMsg.
	 */
	String msgError="";
	
	public Connection getConnessione (String aIndirizzoIP, String aLibSoc, String aUten, String aPsw, String aPthSQLite, String aTipoDB) {

		String aURLDB = "";

		if (aTipoDB.equals("ORACLE")) { 				 
			try {										 
				// Thin-driver form with port 1521 fixed, and aLibSoc used as the SID after the
				// last colon.
				aURLDB = "jdbc:oracle:thin:@" + aIndirizzoIP + ":1521:" + aLibSoc;
			    Class.forName("oracle.jdbc.driver.OracleDriver");
				conn = DriverManager.getConnection(aURLDB.trim(),aUten.trim(),aPsw.trim());
				return conn; }
			catch (Exception e) {
				e.printStackTrace();
				msgError = e.getMessage(); } }

		if (aTipoDB.equals("AS400")) { 				 
			try {										 
				// aLibSoc becomes the library list. The sort, naming, error and isolation options
				// are the same for every AS400 connection.
				aURLDB = "jdbc:as400://"+aIndirizzoIP+";"+"libraries=" +aLibSoc +";sort=table;sort table=/QSYS/QASCII"+";naming=sql;errors=full;transaction isolation=none;"; 
				Class.forName ("com.ibm.as400.access.AS400JDBCDriver"); 
				conn = DriverManager.getConnection(aURLDB.trim(),aUten.trim(),aPsw.trim());
				return conn; } 
			catch (Exception e) {
				e.printStackTrace();
				msgError = e.getMessage(); } }

		if (aTipoDB.equals("SQLITE")) {	                           
			// Ensures exactly one separator between directory and file name. For example,
			// aPthSQLite "data" with aLibSoc "fatt" yields the URL jdbc:sqlite:data/fatt.db.
			if (!aPthSQLite.trim().endsWith("/")) aPthSQLite = aPthSQLite.trim() + "/";
			try { Class.forName("org.sqlite.JDBC").newInstance(); 
			      aURLDB = "jdbc:sqlite:"+ aPthSQLite + aLibSoc + ".db" ;
			      // SQLite takes no credentials, so aUten and aPsw are not used in this branch.
			      conn = DriverManager.getConnection(aURLDB); 
			      return conn;}  
			catch (Exception e) {  
				e.printStackTrace();
				msgError = e.getMessage(); } }

		if (aTipoDB.equals("ACCESS")) {				 
			try {										 
			    Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
				conn = DriverManager.getConnection(aURLDB.trim(),aUten.trim(),aPsw.trim());
				return conn; }  
			catch (Exception e) {
				e.printStackTrace();
				msgError = e.getMessage(); } }

		if (aTipoDB.equals("DB2")) {        			 
			try { 									 
			    Class.forName("com.ibm.db2.jdbc.app.DB2Driver");
				conn = DriverManager.getConnection(aURLDB.trim(),aUten.trim(),aPsw.trim());
				return conn; } 
			catch (Exception e) {
				e.printStackTrace();
				msgError = e.getMessage(); } }

		if (aTipoDB.equals("MYSQL")) {        			 
				try { 									 
				    Class.forName("com.mm.mysql.Driver");
					conn = DriverManager.getConnection(aURLDB.trim(),aUten.trim(),aPsw.trim());
					return conn; } 
				catch (Exception e) {  
					e.printStackTrace();
					msgError = e.getMessage(); } }

		if (aTipoDB.equals("SQLSERVER")) { 	
			try {									 
				Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
				// Port 1433 is fixed. The user and password are still passed to getConnection
				// alongside integratedSecurity=true.
				aURLDB = "jdbc:sqlserver://" + aIndirizzoIP + ":1433"+ ";" + "databaseName=" + aLibSoc + ";"+ "integratedSecurity=true";
				conn = DriverManager.getConnection(aURLDB.trim(),aUten.trim(),aPsw.trim());
				return conn; }  
			catch (Exception e) {
				e.printStackTrace();
				msgError = e.getMessage(); } } 
		
		return null; }

	public String getMsg () { 
		return msgError;  }
}
