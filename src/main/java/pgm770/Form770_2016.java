/*
 * Builds fixed-width output records from fixed-width input lines: a line starting with H goes
 * through formatta, one starting with J goes through formattaj, and any other line yields an empty
 * string. Each record is an 89-character header followed by rows, each an 8-character field code
 * plus a 16-character value; blank or all-zero fields produce no row. The isCertifUnica_D and
 * isCertifUnica_H flags pick the H layout, and the D layout also reads wHashRecordB. inputBuf,
 * out, index and aProgrCerif are shared instance state, so calls on one instance must not overlap.
 */
package pgm770;

import java.util.Hashtable;

public class Form770_2016 {

	/**
	 * Choose the layout for H lines in formatta: isCertifUnica_D wins when both are set, and with
	 * neither set the formh layout is used.
	 */
	public boolean isCertifUnica_H = false;
	public boolean isCertifUnica_D = false;
	
	/**
	 * Written as the 5-digit header counter. Only D records increment it, and they do so before
	 * writing, so the first D record shows 00001 while an H record shows the current value
	 * unchanged. Nothing here resets it.
	 */
	public int aProgrCerif = 0;
	public int aProgModulo = 0;
	private StringBuffer inputBuf;
	private StringBuffer out;
	private int index;
	public StringBuffer recordTipoB;
	/**
	 * Sender data read only by the D layout. Every key strRecB asks for must be present.
	 */
	public Hashtable wHashRecordB;
	/**
	 * Read from offsets 575-576 before the body is built. The value N makes the D layout add
	 * birthplace rows and makes the H layout write IRPEF under AU001012 instead of AU001013.
	 */
	String aCausale = "";

	public String formatta(String line)
	{

		return formatta(line,"");
	}
	
	/**
	 * Both buffers are recreated on each call, so the result holds only this line's record.
	 * aVideoLine supplies the one-character flag at the end of the D header.
	 */
	public String formatta(String line, String aVideoLine)
	{
		inputBuf = new StringBuffer(line);
		out      = new StringBuffer();
		
		if ( inputBuf.length() > 0 && inputBuf.charAt(0) == 'H')
		{
			if(isCertifUnica_D) form_CU_D(aVideoLine);
			else if(isCertifUnica_H) form_CU_H();
			else formh();
		} 

		return out.toString();
	}

	/**
	 * Writes the first 46 header characters: the type letter, input offsets 1-16, a fixed
	 * sequence, offsets 25-40, and the counter zero-padded to 5 digits. The 16-character
	 * substrings are already full length, so getFillerStr leaves them unchanged.
	 */
	private void formTest (String aTipo) {
		out.append(aTipo); //aTipo
		out.append(getFillerStr(16, inputBuf.substring(1, 17))); //codice fiscale
		out.append("00000001");
		if(aTipo.equals("D"))
			aProgrCerif = aProgrCerif+1;
		
		out.append(getFillerStr(16, inputBuf.substring(25, 41))); //partita iva
		
		out.append(getFillerNum(5,aProgrCerif+""));
	}
	
	private void form_CU_D(String aVideoLine) {
		aCausale = "";
		// On a line shorter than 577 characters the two-character read throws, so the fallback
		// takes offset 575 alone. A line shorter than 576 still throws out of formatta.
		try {   
			aCausale = inputBuf.substring(575,577).trim(); //Col 2 – Causale A
		} catch (Exception e) { 
			aCausale = inputBuf.substring(575,576).trim();
		}
		formTest("D");
		
		out.append(getFillerNum(17, "0"));
		out.append(getFillerNum(6, "0"));
		out.append(getFiller(14));
		out.append(getFiller(1));
		out.append(getFiller(4));
		// The appended space keeps charAt(0) valid when aVideoLine is empty, which then gives a
		// blank flag. This character completes the 89-character header.
		out.append((aVideoLine + " ").charAt(0));
		
		concate("DA001001", true, strRecB("fCodFiscSostImpo") );
		
		if (!strRecB("fCognomeFis").trim().equals(""))
			concate("DA001002", true, strRecB("fCognomeFis") );
		else
			concate("DA001002", true, strRecB("fDenominazione") );
		
		concate("DA001003", true, strRecB("fNomeFis") );
		concate("DA001004", true, strRecB("fComuneResFis") );
		concate("DA001005", true, strRecB("fProvResFis") );
		concate("DA001006", true, strRecB("fCAPFis") );
		concate("DA001007", true, strRecB("fIndirizzoFis") );
		
		if (!strRecB("fTelefFis").trim().equals(""))
			concate("DA001008", true, strRecB("fTelefFis") );
		else
			concate("DA001008", true, strRecB("fFaxFis") );

		concate("DA001009", true, strRecB("fEmailFis") );
		
		concate("DA001010", true, strRecB("fCodAttivita") );
		
		concate("DA002001", 73, 16);
		concate("DA002002", 89, 35);
		concate("DA002003", 124, 35);
		concate("DA002004", 159, 1); //SESSO
		// An all-zero birth date writes no row.
		if(!inputBuf.substring(160, 168).trim().equals("00000000"))
			concate("DA002005", 160, 8, false);
		concate("DA002006", 168, 40);
		concate("DA002007", 208, 2);
		
		concate("DA002008", 573, 2);
		// Offset 577 is optional: on a line too short to hold it, the row is skipped instead of
		// aborting the whole record.
		try{
			concate("DA002009", 577, 1, false); //LUOGO
		}
		catch (Exception e) {}
		
		// Only causale N adds the birthplace rows, including the replacement code from
		// getFusioneComune when offsets 578-581 are not blank.
		if (aCausale.trim().equals("N")) {
			concate("DA002020", 210, 40); //COMUNE O STATO ESTERO
			concate("DA002021", 250, 2); //PROVINCIA DI NASCITA
			concate("DA002022", 578, 4); //CODICE CATASTALE DEL COMUNE DI NASCITA O DELLO STATO ESTERO DI NASCITA
			String aValore = inputBuf.substring(578,582).trim();
			if (!aValore.equals("")) {
				getFusioneComune("DA002023", aValore);
			}
		}
		concate("DA002040", 289, 20); //COMUNE
		concate("DA002041", 309, 40); //INDIRIZZO
		concate("DA002042", 349, 35); //FRAZIONE O LOCALITA'
		// An S at offset 582 is written as the fixed value 1, right-aligned in 16 characters.
		if (inputBuf.substring(582,583).trim().equals("S"))  
			out.append("DA002043" + getFillerGen(16,"1"," ",false));
		
		concate("DA002044", 384, 3, false); //PROVINCIA ACCORPATA
		
		if(!strRecB("fDataFirma").trim().equals("00000000")) //data firma sostituto
			concate("DA003001", false, strRecB("fDataFirma") );
		
		concate("DA003002", false, "1" );

	}
	
	/**
	 * A missing key makes get return null, and the toString call then throws NullPointerException.
	 */
	private String strRecB(String aCodice)
	{
		return wHashRecordB.get(aCodice).toString();	
	} 
	
	/**
	 * The header padding here totals 43 characters, the same as in form_CU_D, so both layouts
	 * share an 89-character header.
	 */
	private void form_CU_H() {

		formTest("H");

		out.append(getFillerNum(17, "0"));
		out.append(getFillerNum(6, "0"));
		out.append(getFiller(19));
		out.append(getFillerNum(1, "0")); //H - AU001021
		
		aCausale = "";
		try {   
			aCausale = inputBuf.substring(575,577).trim(); //Col 2 – Causale A
			concate("AU001001", 575, 2 );
		} catch (Exception e) { 
			aCausale = inputBuf.substring(575,576).trim();
			concate("AU001001", 575, 1 );
		}
		if(!inputBuf.substring(388, 392).equals("0000"))
			concate("AU001002", 388, 4, false );
		
		if (!inputBuf.substring(392, 393).trim().equals("")) //AU001003			
			out.append("AU001003" + getFillerGen(16,inputBuf.substring(392, 393), " ", true)); 
		
		concateNum("AU001004", 393, 15); //PREMI
		concateNum("AU001005", 408, 15); //COMPENSI IN DENARO O IN NATURA
		
		// The AU001006 marker row and the AU001007 amount are written only together, when offsets
		// 423-437 are not all zeros.
		if (!inputBuf.substring(423, 438).equals("000000000000000")) { 
			out.append("AU001006" + getFillerGen(16,"7"," ",false)); //AU001006 FISSO VALORE 7 = CASO SPECIALE A1
			concateNum("AU001007", 423, 15);
		}
		
		concateNum("AU001008", 438, 15); 
		concateNum("AU001009", 453, 15); 
		concateNum("AU001011", 468, 15); 
		
		if (aCausale.trim().equals("N"))
			concateNum("AU001012", 483, 15); //IRPEF
		else
			concateNum("AU001013", 483, 15); //IRPEF
     
		concateNum("AU001014", 498, 15); 
		
		concateNum("AU001018", 513, 15); //ADDIZIONALE REGIONALE ALL'IRPEF
		concateNum("AU001019", 528, 15); //ADDIZIONALE COMUNALE ALL'IRPEF
		
		concate("AU001029", 583, 16); //DATA NASCITA
		concate("AU001030", 599, 70);
		
		concate("AU001032", 670, 16); //data contratto
		concate("AU001033", 686, 1); //tempo determ
		// These amounts may carry their sign as a letter, which concateNumNeg turns into a leading
		// minus.
		concateNumNeg("AU001034", 543, 15); //ASSICURAZIONE 
		concateNumNeg("AU001035", 558, 15); //MUTUO12
		
		if (inputBuf.substring(687,688).trim().equals("S")) { //riduzione base imponibile
			out.append("AU001036" + getFillerGen(16,"1"," ",false)); //AU001036 FISSO VALORE 1 = CASO DIPENDENTE
		}
		concateNumNeg("AU001037", 688, 15);
		
		concateNumNeg("AU001038", 703, 15); //ACCONTI 
		concateNumNeg("AU001039", 718, 15); //LIMITE ABITAZIONE PRINCIPALE
		
		concateNum("AU001041", 733, 15); //RELITTO ZERO
		concateNum("AU001042", 748, 15); //FINO AD EURO 10000

	}

	public String getFiller (int aVal) {
		return getFillerStr(aVal," ");
	}
	
	public String getFillerStr(int aLungh, String aStr)
	{
		return getFillerGen(aLungh,aStr," ",false);
	}

	private String getFillerNum(int aLungh, String aStr)
	{
		return getFillerGen(aLungh,aStr,"0",false);
	} 
	
	/**
	 * Pads aStr with aCaratt up to aLungh: on the right when isCarattDestra is true, on the left
	 * otherwise. A longer string is returned uncut. Example: getFillerGen(5, "3", "0", false)
	 * gives 00003.
	 */
	private String getFillerGen(int aLungh, String aStr, String aCaratt, boolean isCarattDestra)
	{
		for (int init=aStr.length(); init < aLungh; init++)
			if (isCarattDestra)
				aStr = aStr + aCaratt;
			else
				aStr = aCaratt + aStr;
		return aStr;
	}
	
	private void concate(String aRiga, int aInit, int aLungh)
	{ 
		concate(aRiga, aInit, aLungh, true); 
	}
	
	private void concate(String aRiga, int aInit, int aLungh, boolean isCarattDestra)
	{ 
		String aValore = inputBuf.substring(aInit, aInit+aLungh).trim(); 
		concate(aRiga, isCarattDestra, aValore);
	
	} 
	
	/**
	 * Writes nothing for a blank value. A trimmed value of up to 16 characters becomes one row. A
	 * longer value is split into 16-character rows under the same code, and each later row starts
	 * with +, so it carries 15 new characters. Example: a 20-character value gives its first 16
	 * characters, then + followed by the last 4.
	 */
	private void concate(String aRiga, boolean isCarattDestra,String aValore)
	{
		if (!aValore.trim().equals("")) {
			aValore = aValore.trim();
			
		    int len = aValore.length();
		    String aNewValore = "";
		    if ( len <= 16) {
		    	out.append(aRiga + getFillerGen(16,aValore, " ", isCarattDestra));
		    } else {
		    	// values longer than 16 chars continue on further rows prefixed with '+'
		    	int count = 0;
		    	aNewValore = "";
			    while (16 < aValore.length()) {
			    	aNewValore = aValore.substring(16);
			    	aValore = aValore.substring(0,16);
			    	out.append(aRiga + getFillerGen(16,aValore, " ", isCarattDestra));
			    	aValore = "+" + aNewValore;
			    	count++;
			    }
			    if (16 < aValore.length()) {
				    out.append(aRiga + getFillerGen(16,aValore, " ", isCarattDestra));
			    }
			    out.append(aRiga + getFillerGen(16,aValore, " ", isCarattDestra));
		    }
		} 
	}
	
	private void concateNumNeg(String aRiga, int aInit, int aLungh)
	{ 
		concateNum(aRiga, aInit, aLungh, true); 
	}
	
	private void concateNum(String aRiga, int aInit, int aLungh)
	{ 
		concateNum(aRiga, aInit, aLungh, false); 
	}
	/**
	 * Reads 15 positions whatever aLungh is, so callers pass 15; the last two digits are decimals.
	 * Leading zeros among the first 13 positions are dropped, a comma goes before position 13, and
	 * the result is right-aligned in 16. Example: 000000000012345 gives 123,45, while
	 * 000000000000005 gives ,05, which becomes 0,05 below.
	 */
	private void concateNum(String aRiga, int aInit, int aLungh, boolean isNeg)
	{ 
		String aValore = inputBuf.substring(aInit, aInit+aLungh); 
		if (!aValore.equals("000000000000000")) {
			
			String newValore = "";
			boolean isNum = false;
			
			for (int pos = 0;pos < 15;pos++) {
				// Once a nonzero character has been seen, isNum keeps every later zero.
				if ((pos >= 13) || aValore.charAt(pos)!='0' || isNum) { //TEST 2 ULTIME CIFRE ACCETTATE ANCHE 0 ES. AU001006
					isNum = true;
					if (pos==13) newValore = newValore + ",";
					newValore = newValore + aValore.charAt(pos);
				}
			}
			if (newValore.trim().startsWith(",")) newValore = "0" + newValore;
			if (isNeg) newValore = valoreNegativo(newValore.trim());
			out.append(aRiga + getFillerGen(16, newValore, " ", false));
		}
	}
	
	/**
	 * Looks for the first of the letters J to R, then è, in that order. It replaces every
	 * occurrence of that letter with 1 to 9 (or 0 for è) and prefixes a minus; a value with none
	 * of them is returned unchanged. Example: 123,4K becomes -123,42.
	 */
	private String valoreNegativo(String aValore) {
		
		if (aValore.contains("J"))
			aValore = "-" + aValore.replaceAll("J","1" );
		else if(aValore.contains("K"))
			aValore = "-" + aValore.replaceAll("K","2" );
		else if(aValore.contains("L"))
			aValore = "-" + aValore.replaceAll("L","3" );
		else if(aValore.contains("M"))
			aValore = "-" + aValore.replaceAll("M","4" );
		else if(aValore.contains("N"))
			aValore = "-" + aValore.replaceAll("N","5" );
		else if(aValore.contains("O"))
			aValore = "-" + aValore.replaceAll("O","6" );
		else if(aValore.contains("P"))
			aValore = "-" + aValore.replaceAll("P","7" );
		else if(aValore.contains("Q"))
			aValore = "-" + aValore.replaceAll("Q","8" );
		else if(aValore.contains("R"))
			aValore = "-" + aValore.replaceAll("R","9" );
		else if(aValore.contains("\u00e8"))
			aValore = "-" + aValore.replaceAll("\u00e8","0" );
		return aValore;
	}

	/**
	 * Copies offsets 0-24, 25-40 and 41-56, with 4 and 28 blanks between them, for an 89-character
	 * header. It then writes the personal and amount fields under AU001 codes, reading absolute
	 * offsets.
	 */
	private void formh() {
		for (int pos=0;pos<=24;pos++) out.append(inputBuf.charAt(pos));
		blank(4);
		for (int pos=25;pos<=40;pos++) out.append(inputBuf.charAt(pos));
		blank(28);
		for (int pos=41;pos<=56;pos++) out.append(inputBuf.charAt(pos));
		index = 57;
		concate("AU000000", 57, 16);
		
		concate("AU001A01", 73, 16);
		concate("AU001A02", 89, 35);
		concate("AU001A03", 124, 35);
		concate("AU001A04", 159, 1);
		if(!inputBuf.substring(160, 168).trim().equals("00000000"))
			concate("AU001A05", 160, 8, false);
		concate("AU001A06", 168, 40);
		concate("AU001A07", 208, 2);
		concate("AU001A08", 573, 2);
		
		try{
			concate("AU001A09", 577, 1, false); //LUOGO
		}
		catch (Exception e) {}
		
		concate("AU001A20", 210, 40); //COMUNE O STATO ESTERO
		concate("AU001A21", 250, 2); //PROVINCIA DI NASCITA
		concate("AU001A22", 578, 4); //CODICE CATASTALE DEL COMUNE DI NASCITA O DELLO STATO ESTERO DI NASCITA
		concate("AU001A40", 289, 20); //COMUNE
		concate("AU001A41", 309, 40); //INDIRIZZO
		concate("AU001A42", 349, 35); //FRAZIONE O LOCALITA'
		concate("AU001A43", 384, 3, false); //PROVINCIA ACCORPATA
		try {   
			concate("AU001001", 575, 2 );
		} catch (Exception e) { 
			concate("AU001001", 575, 1 );
		}
		
		if(!inputBuf.substring(388, 392).equals("0000"))
			concate("AU001002", 388, 4, false );
		if (!inputBuf.substring(392, 393).trim().equals("")) //AU001003			
			out.append("AU001003" + getFillerGen(16,inputBuf.substring(392, 393), " ", true)); 
		concateNum("AU001004", 393, 15); //PREMI
		concateNum("AU001005", 408, 15); //COMPENSI IN DENARO O IN NATURA
		
		if (!inputBuf.substring(423, 438).equals("000000000000000")) { 
			out.append("AU001006" + getFillerGen(16,"7"," ",false)); //AU001006 FISSO VALORE 7 = CASO SPECIALE A1
			concateNum("AU001007", 423, 15);
		}

		concateNum("AU001008", 438, 15);
		concateNum("AU001009", 453, 15);
		concateNum("AU001011", 468, 15);
		concateNum("AU001013", 483, 15); //IRPEF
		concateNum("AU001014", 498, 15);
		concateNum("AU001018", 513, 15); //ADDIZIONALE REGIONALE ALL'IRPEF
		concateNum("AU001019", 528, 15); //ADDIZIONALE COMUNALE ALL'IRPEF
	}

	/**
	 * Reads len characters starting at index and advances index by len, so successive calls in
	 * formj consume consecutive fields. The text is trimmed and uppercased: mode 0 formats an
	 * amount with two decimals, mode D blanks an all-zero value, and any other mode leaves the
	 * text as it is.
	 */
	private void formhv(int len, String riga, char mode)
	{
		StringBuffer stringbuffer = new StringBuffer();
		int start = index;
		for (int p =start ;p < start + len ;p++) {
			stringbuffer.append(inputBuf.charAt(p));
			index++;
		}
		String text = stringbuffer.toString();
		text = text.trim();
		text = text.toUpperCase();
		stringbuffer = new StringBuffer(text);
		switch (mode) {
		// Leading zeros become spaces so that the comma inserted at 13 keeps its place. Example:
		// 000000000000005 becomes 14 spaces and 5; the comma goes in at 13, and the blanks at 12
		// and 14 become 0, giving 0,05 right-aligned in 16.
		case '0': //numerici
			boolean allZero = true;
			for (int idx = 0;idx < stringbuffer.length();idx++) {
				if (stringbuffer.charAt(idx)!='0') allZero = false;
				else if (allZero) {
					stringbuffer.deleteCharAt(idx);
					stringbuffer.insert(idx,' ');
				}
			}
			if (!allZero) {
				stringbuffer.insert(13,',');
				if (stringbuffer.charAt(12)==' ') {
					stringbuffer.deleteCharAt(12);
					stringbuffer.insert(12,'0');
				}
				if (stringbuffer.charAt(14)==' ') {
					stringbuffer.deleteCharAt(14);
					stringbuffer.insert(14,'0');
				}
			} else {
				for (int idx = 0;idx < stringbuffer.length();idx++) {
					stringbuffer.deleteCharAt(idx);
					stringbuffer.insert(idx,' ');
				}
			}
			while (stringbuffer.length() < 16) stringbuffer.insert(0,' ');
			break;
		case 'D':
			allZero = true;
			for (int idx = 0;idx < stringbuffer.length();idx++) {
				if (stringbuffer.charAt(idx)!='0') allZero = false;
			}
			if (allZero) {
				for (int idx = 0;idx < stringbuffer.length();idx++) {
					stringbuffer.deleteCharAt(idx);
					stringbuffer.insert(idx,' ');
				}
			}
			while (stringbuffer.length() < 16) stringbuffer.insert(0,' ');
			break;
		}
		// Trailing blanks are removed before the emptiness check, so a blank or blanked field
		// writes no row.
		for (int tail = stringbuffer.length()-1;tail >=0 && stringbuffer.charAt(tail)==' ';tail--) stringbuffer.deleteCharAt(tail);
		if (stringbuffer.length() > 0) {
			if (riga == "AU001025") 
				out.append("AU001024               3");
			out.append(riga);
			// At most two rows are written: the first 16 characters, then + and the next 15.
			// Anything beyond that is not written.
			stringbuffer = appendi(stringbuffer);
			if (stringbuffer.length() > 0) {
				stringbuffer.insert(0,'+');
				out.append(riga);
				stringbuffer = appendi(stringbuffer);
			}
		}
	}

	/**
	 * Moves up to 16 characters from the front of the buffer to out, pads with blanks to a full
	 * 16, and returns what is left. Example: a 5-character buffer writes 5 characters plus 11
	 * blanks and returns empty.
	 */
	private StringBuffer appendi(StringBuffer stringbuffer) {
		int last = 15;
		if (stringbuffer.length()-1 < last) last = stringbuffer.length()-1;
		for (int n=0;n <= last;n++) {
			out.append(stringbuffer.charAt(0));
			stringbuffer.deleteCharAt(0);
		}
		if (last < 15) blank (15 -last);
		return stringbuffer;
	}

	/**
	 * Resets the buffers as formatta does, but only lines starting with J produce output.
	 */
	public String formattaj(String line)
	{
		inputBuf = new StringBuffer(line);
		out      = new StringBuffer();
		if (inputBuf.length() > 0 && inputBuf.charAt(0) == 'J') formj();
		return out.toString();
	}

	/**
	 * The header is offsets 0-24, then 48 blanks, then offsets 25-40, for 89 characters. Fields
	 * then follow from offset 41: one 16-character text field and four 15-character amounts at 57,
	 * 72, 87 and 102.
	 */
	private void formj() {
		for (int pos=0;pos<=24;pos++) out.append(inputBuf.charAt(pos));
		blank(48);
		for (int pos=25;pos<=40;pos++) out.append(inputBuf.charAt(pos));
		index = 41;
		formhv(16,"SS001001",' ');
		formhv(15,"SS003001",'0');
		formhv(15,"SS003003",'0');
		formhv(15,"SS003005",'0');
		formhv(15,"SS003006",'0');
	}

	private void blank(int count) {
		for (int n=1;n <= count;n++) {
			out.append(' ');
		}
	}

	/**
	 * Maps each listed four-character code, compared ignoring case, to its replacement code. Any
	 * other code leaves aNewValore empty, and concate then writes no row.
	 */
	private void getFusioneComune(String aRiga, String aValore)
	{
		String aNewValore = "";
		
		if (aValore.equalsIgnoreCase("F476") || aValore.equalsIgnoreCase("F641"))				
			aNewValore = "M368";
		else if (aValore.equalsIgnoreCase("G638") || aValore.equalsIgnoreCase("H092") || aValore.equalsIgnoreCase("D506"))				
			aNewValore = "M375";
		else if (aValore.equalsIgnoreCase("A012") || aValore.equalsIgnoreCase("D235"))				
			aNewValore = "M376";
		else if (aValore.equalsIgnoreCase("H171") || aValore.equalsIgnoreCase("E444") || aValore.equalsIgnoreCase("G427"))				
			aNewValore = "M383";
		else if (aValore.equalsIgnoreCase("F555") || aValore.equalsIgnoreCase("H721") || aValore.equalsIgnoreCase("I670"))				
			aNewValore = "M380";
		else if (aValore.equalsIgnoreCase("F402") || aValore.equalsIgnoreCase("H911"))				
			aNewValore = "M378";
		else if (aValore.equalsIgnoreCase("H980") || aValore.equalsIgnoreCase("G715"))				
			aNewValore = "M377";
		else if (aValore.equalsIgnoreCase("A639") || aValore.equalsIgnoreCase("G089") || aValore.equalsIgnoreCase("G537") || aValore.equalsIgnoreCase("H886"))				
			aNewValore = "M379";
		else if (aValore.equalsIgnoreCase("G637") || aValore.equalsIgnoreCase("D609"))				
			aNewValore = "M382";						
		else if (aValore.equalsIgnoreCase("E138") || aValore.equalsIgnoreCase("H863"))				
			aNewValore = "M384";			
		else if (aValore.equalsIgnoreCase("I632") || aValore.equalsIgnoreCase("D529"))				
			aNewValore = "I632";			
		else if (aValore.equalsIgnoreCase("B983") || aValore.equalsIgnoreCase("G400") || aValore.equalsIgnoreCase("I650") || aValore.equalsIgnoreCase("I898") || aValore.equalsIgnoreCase("L375"))				
			aNewValore = "M385"; 
		concate(aRiga, true, aNewValore );
		
	}        

}
