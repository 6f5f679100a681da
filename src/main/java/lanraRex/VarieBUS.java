/*
 * Small helpers used around file export: current time and date strings in fixed formats, date
 * reformatting, fixed-width padding, basic file create, write, close, exists and delete, and
 * escaping of text for XML. Configuration comes from a properties file named ConnectionDefault,
 * which getProperties loads into the static wProp shared by every instance. Each getter such as
 * getURL reads one key from it, so getProperties must run first; before that wProp is null and the
 * getters throw NullPointerException. Output files are written in the order createFile, then
 * scriviSuFile once per line, then chiudiFileOutput.
 */
package lanraRex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.CharacterIterator;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class VarieBUS {
	String APICE = '"'+"";
	/**
	 * Holds the stream most recently opened by createFile; the caller receives the same stream and
	 * closes it through chiudiFileOutput.
	 */
	FileOutputStream wFOS = null;
	/**
	 * Static, so one loaded configuration is seen by all instances; it stays null until
	 * getProperties runs.
	 */
	static Properties wProp;


    public String getORA8 (){
    	GregorianCalendar gc = new GregorianCalendar(); 
    	Date dt = gc.getTime();
    	// The time text comes from the Italian 24-hour format, which is why the next steps
    	// normalise the separators, the leading zero and the length.
    	DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.ITALY); 
    	String ORA = df.format(dt);
    	ORA = ORA.replace('.',':');
        // Pads a one-digit hour. For example, "9:05:07" has its first colon at index 1 and becomes
        // "09:05:07". A string with no colon at all also gets the zero, since indexOf returns -1.
        if (ORA.indexOf(":") < 2) ORA = "0" + ORA; 
        // Drops anything after HH:MM:SS.
        if (ORA.length() > 8) ORA = ORA.substring(0,8);
        return ORA; }

    public String getORA6 (){
       	String ORA = getORA8();
       	// Removes the colons at positions 2 and 5 of getORA8's result, so "09:05:07" becomes
       	// "090507".
       	ORA = ORA.substring(0,2) +
       		  ORA.substring(3,5) +
       		  ORA.substring(6);
        return ORA; }

    public String convertData_YYYY_MM_DD(String aData){
		// Expects YYYYMMDD; any other trimmed length returns the all-zero placeholder instead of
		// throwing.
		if (aData.trim().length() != 8) return "0000-00-00"; 
		return aData.substring(0,4) + "-" + aData.substring(4,6) + "-" + aData.substring(6,8);
	}

	public String getDataYYYYMMDD(){
         Date wToday = new Date();
         // Uses the default time zone, unlike getISODateTime, which formats in UTC.
         SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd"); 
         return df.format(wToday); 
	}
	
	public String convQuantity (String aQta) {
		return aQta; }
	
	public String getISODateTime (Date date) {
	    
	    SimpleDateFormat df;
	    df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz");
	 
	    // Times are formatted at +01:00 regardless of the default zone, so the z field of the
	    // pattern prints GMT+01:00.
	    TimeZone tz = TimeZone.getTimeZone("GMT+01:00");
	    df.setTimeZone(tz);

	    return df.format(date).replaceAll("GMT", ""); 
	 }	
	public String normalizzaNomeFile (String aFileName){ 
		// Both slash kinds become spaces so the name cannot carry a directory part; "a/b\c"
		// becomes "a b c".
		String wNomeFile = aFileName.replace('/',' ');
		wNomeFile  = wNomeFile.replace('\\', ' ');
		return wNomeFile; }
	
	public FileOutputStream createFile (String aFileName){ 
		try { 	
		    // An open failure is printed, not thrown, and the caller gets null.
		    wFOS = new FileOutputStream(aFileName);
        } catch(Exception IOe)  {IOe.printStackTrace(); wFOS = null;}
	return wFOS; }
	
	public boolean chiudiFileOutput (FileOutputStream aFOS){
		try { aFOS.close();
			  return true;
 	     } catch(Exception IOe) { IOe.printStackTrace();
 	     return false;}}
	
	public boolean scriviSuFile (FileOutputStream aFOS, String aStr){
		Properties wP = System.getProperties();
		// Each call writes one line ending in the platform line separator; getBytes encodes with
		// the default charset.
		aStr = aStr + wP.getProperty("line.separator");
		try { aFOS.write(aStr.getBytes());
		      return true; 
		}catch(Exception IOe)  {IOe.printStackTrace();
		                        return false;}	}
	
	public boolean esisteFile (String aStr) {
		File file = new File(aStr);
		if (file.exists()) return true;
		return false; }
	
	public boolean cancellaFile (String aStr) {
	    File f = new File(aStr); 
	    // Returns false both when the file is absent and when it cannot be removed; neither case
	    // throws.
	    return f.delete(); }
	
	public String fillChar (String strIn, int maxLen, char fillChar, boolean onLeft) { 
		// Adds one fill character per missing position; input already at or over maxLen comes back
		// unchanged. For example, ("42", 5, '0', true) gives "00042".
		for (int i=strIn.length(); i<maxLen; i++) 
			if (onLeft) strIn = fillChar + strIn;
			else        strIn =  strIn + fillChar;
	   return strIn; }
	
	public String fillCharNormalize (String strIn, int maxLen, char fillChar, boolean onLeft) { 
		// Unlike fillChar, longer input is cut, so ("ABCDEF", 4, ...) gives "ABCD". For a
		// non-negative maxLen the result always has exactly maxLen characters.
		if (strIn.length() > maxLen) return strIn.substring(0, maxLen);
		if (strIn.length() == maxLen) return strIn;
	    return fillChar (strIn, maxLen, fillChar, onLeft); }
	
	public String getURL () {
		return wProp.getProperty("database.url"); }
	
	public String getUTEN () {
		return wProp.getProperty("database.user"); }
	
	public String getPSW () {
		return wProp.getProperty("database.password"); }
	
	public String getDBNAME () {
		return wProp.getProperty("database.name");}
	
	public String getDBType () {
		return wProp.getProperty("database.type"); }
	
	public String getClassForName () {
		return wProp.getProperty("classForName"); }
	
	public String getDBLIB () {
		return wProp.getProperty("database.lib"); }
	
	public String getFilePathSEPABON () {
		return wProp.getProperty("path.SEPA.BON"); }
	
	public String getFilePathSEPABONLog () {
		return wProp.getProperty("path.SEPA.BON.log"); }
	
	public String getFilePathSEPARID () {
		return wProp.getProperty("path.SEPA.RID"); }
	
	public String getFilePathSEPARIDLog () {
		return wProp.getProperty("path.SEPA.RID.log"); }
	
	public void getProperties (String wDirName) {
		String wFileName = "ConnectionDefault";
		
		// Each call replaces the previous configuration. A missing or unreadable file therefore
		// leaves every getter returning null.
		wProp = new Properties (); 
		
		// The file name is fixed; only the directory varies between calls.
		File   wFileProperties = new File (wDirName, wFileName); 
		
		if (wFileProperties.exists()) { 
			try (FileInputStream fis  = new FileInputStream (wFileProperties)) { 
				wProp.load(fis); }
			catch (Exception e) {
				// Load errors are printed and not rethrown, so the caller cannot tell a failed
				// load from an empty file.
				e.printStackTrace(); } }
		
		else 
	        System.out.println  ("File di configurazione: "+ wFileName +
	        		             " nella directory "        + wDirName +
	        		             " non trovato"); }
	
	public String forXML(String aText){
		// Whitespace-only text is kept as it is; any other text is trimmed before escaping.
		if (!aText.trim().equals("")) aText = aText.trim();
		StringBuilder result = new StringBuilder();
		StringCharacterIterator iterator = new StringCharacterIterator(aText);
		char character =  iterator.current();
		// The backtick replaces both quote kinds: a double quote becomes two backticks and code 39
		// becomes one, so the output holds neither quote character.
		char at = '`';
		String apice=at+"";
		// accented characters become the base letter followed by a backtick
		while (character != CharacterIterator.DONE ){
			// Only < and > are turned into entities. The listed codes below become a space or a
			// letter plus backtick, and every other character is copied unchanged.
			if (character == '<') 
				result.append("&lt;");
			else if (character == '>') 
				result.append("&gt;");
			else if (character == '\"') 
				result.append(apice+apice);
			else if ((character == 0xBA) ||
					 (character == 0xB0) ||
					 (character == 26)  ||
					 (character == 27)  ||
					 (character == 28)  ||
					 (character == 29)  ||
					 (character == 30)  ||
					 (character == 31)  )  
				result.append(" ");
			else if (character == 39 )
				result.append(apice);
			else if ((character == 0xE1) ||
					 (character == 0xE0)) 
				result.append("a"+apice);
			else if ((character == 0xE9) ||
					 (character == 0xE8)) 
				result.append("e"+apice);
			else if ((character == 0xED) ||
					 (character == 0xEC) )
				result.append("i"+apice);
			else if ((character == 0xF3) ||
					 (character == 0xF2) )
				result.append("o"+apice);
			else if ((character == 0xFA) ||
					 (character == 0xF9) )
				result.append("u"+apice);
			else if (character == 0xC0)
				result.append("A"+apice); 
			else if (character == 0xC8)
				result.append("E"+apice); 
			else if (character == 0xCD)
				result.append("I"+apice); 
			else if (character == 0xD3)
				result.append("O"+apice);
			else if (character == 0xD9)
				result.append("U"+apice);	else 
				result.append(character);
		// Advancing at the end of the loop ends it when the iterator passes the last character. An
		// empty string ends it at once, because current() is already DONE.
		character =  iterator.next();}
		return result.toString(); } }
