/*
 * Turns fixed-column text records into strings of 8-character field codes, each followed by a
 * 16-character value. formatta handles lines that start with 'H' and picks one of three layouts
 * from the public flags: isCertifUnica_D wins over isCertifUnica_H, and formh is used when neither
 * is set. formattaj handles lines that start with 'J'. Every call replaces the shared inputBuf and
 * out buffers, so calls on one instance must not overlap. The D layout looks up values in
 * wHashRecordB, which must be filled first, and aProgrCerif keeps counting D records across calls.
 */
package pgm770;

import java.util.Hashtable;

public class Form770
{
  /**
   * Selects the 'H' layout form_CU_H, but only when isCertifUnica_D is false.
   */
  public boolean isCertifUnica_H = false;
  public boolean isCertifUnica_D = false;
  /**
   * Progressive number for D records; it is incremented before it is written, so the first D
   * record gets 00001.
   */
  public int aProgrCerif = 0;
  public int aProgModulo = 0;
    private StringBuffer inputBuf;
    private StringBuffer out;
    /**
     * Read cursor for formhv; each character formhv consumes advances it by one.
     */
    private int indice;
    public StringBuffer recordTipoB;
    /**
     * Must hold every key that strRecB asks for, because a missing key makes get return null and
     * toString throw.
     */
    public Hashtable wHashRecordB;
    /**
     * Causale taken from columns 575-576 by form_CU_D and form_CU_H; the value "N" changes which
     * fields are written.
     */
    String aCausale = "";

    public String formatta(String line)
    {
    	// With an empty video line, the flag character written by form_CU_D becomes a space.
    	return formatta(line, "");
    }

    public String formatta(String line,String aVideoLine)
    {
      inputBuf = new StringBuffer(line);
      out = new StringBuffer();
      // Empty lines and lines that do not start with 'H' produce an empty string.
      if (inputBuf.length() > 0 && inputBuf.charAt(0) == 'H')
      {
    	  if (isCertifUnica_D)
    		  form_CU_D(aVideoLine);
    	  else if (isCertifUnica_H)
    		  form_CU_H();
    	  else
    		 formh();
      }
      return out.toString();
    }

    /**
     * Header shared by the D and H layouts: the type letter, columns 1-16, the fixed "00000001",
     * columns 25-40 and the progressive number padded to 5 digits.
     */
    private void formTest ( String aTipo ) {

    	out.append(aTipo);
    	out.append(getFillerStr(16,inputBuf.substring(1,17)));
    	out.append("00000001");
    	if (aTipo.equals("D") )
    	 aProgrCerif++;
    	out.append(getFillerStr(16,inputBuf.substring(25,41)));
    	out.append(getFillerNum(5,aProgrCerif+""));
    	
    }


    private void form_CU_D(String aVideoLine){
    	
    	aCausale="";
    	// On a record shorter than 577 characters the two-character slice throws, so only column
    	// 575 is used; below 576 characters the fallback throws as well, out of formatta.
    	try{
    		aCausale = inputBuf.substring(575,577).trim();
    	}catch (Exception e){
    		aCausale = inputBuf.substring(575,576).trim();
    	}
    	formTest("D");

    	out.append(getFillerNum(17,"0"));
    	out.append(getFillerNum(6,"0"));
    	out.append(getFiller(14));
    	out.append(getFiller(1));
    	out.append(getFiller(4));
    	// Appending a space first makes an empty aVideoLine yield ' ' instead of throwing.
    	out.append((aVideoLine + " ").charAt(0));
    	concate("DA001001",true,strRecB("fCodFiscSostImpo"));
    	if (!strRecB("fCognomeFis").trim().equals(""))
    		concate("DA001002",true,strRecB("fCognomeFis"));
    	else
    		concate("DA001002",true,strRecB("fDenominazione"));
    	
    	concate("DA001003",true,strRecB("fNomeFis"));
    	concate("DA001004",true,strRecB("fComuneResFis"));
    	concate("DA001005",true,strRecB("fProvResFis"));
    	concate("DA001006",true,strRecB("fCAPFis"));
    	concate("DA001007",true,strRecB("fIndirizzoFis"));
    	if (!strRecB("fTelefFis").trim().equals(""))
    		concate("DA001008",true,strRecB("fTelefFis"));
    	else
    		concate("DA001008",true,strRecB("fFaxFis"));
    	
    	concate("DA001009",true,strRecB("fEmailFis"));
    	concate("DA001010",true,strRecB("fCodAttivita"));
    	concate("DA002001",73,16);
    	concate("DA002002",89,35);
    	concate("DA002003",124,35);
    	concate("DA002004",159,1);
    	// A date of all zeros is left out rather than written.
    	if (!inputBuf.substring(160, 168).trim().equals("00000000")){
    		concate("DA002005",160,8,false);
    	}
    	concate("DA002006",168,40);
    	concate("DA002007",208,2);
    	concate("DA002008",573,2);
    	// Column 577 is missing on short records; the exception is swallowed, so the field is
    	// simply omitted.
    	try{
    		concate("DA002009",577,1,false);
    	}catch (Exception e){

    	}
    	// These fields are written only for causale N, whereas formh always writes its
    	// equivalents.
    	if(aCausale.trim().equals("N")){
    		concate("DA002020",210,40);
    		concate("DA002021",250,2);
    		concate("DA002022",578,4);
    	}
    	concate("DA002040",289,20);
    	concate("DA002041",309,40);
    	concate("DA002042",349,35);
    	concate("DA002043",384,3,false);
    	if (!strRecB("fDataFirma").trim().equals("00000000")){
    		concate("DA003001",false,strRecB("fDataFirma"));
    	}
    	concate("DA003002",false,"1");
    }
    /**
     * Returns the string form of the stored value for a key such as "fNomeFis".
     */
    private String strRecB(String aCodice){
  	  return wHashRecordB.get(aCodice).toString();
    }


 /**
  * Same amount fields as the end of formh, but behind the formTest("H") header, and with the
  * causale deciding between AU001012 and AU001013 at column 483.
  */
 private void form_CU_H() {

	 formTest("H");
	 
	 
   	out.append(getFillerNum(17,"0"));
	out.append(getFillerNum(6,"0"));
	out.append(getFiller(19));
	out.append(getFillerNum(1,"0"));
	aCausale = "";
	try{
		aCausale = inputBuf.substring(575,577).trim();
		concate("AU001001",575,2);
	}catch (Exception e){
		aCausale = inputBuf.substring(575,576).trim();
		concate("AU001001",575,1);
	}

	 if (!inputBuf.substring(388, 392).equals("0000"))
	      concate("AU001002", 388, 4, false);
	// The single character at column 392 is left-aligned in 16 positions.
	if (!inputBuf.substring(392, 393).trim().equals(""))
		out.append("AU001003" + getFillerGen(16, inputBuf.substring(392, 393), " ", true));
	concateNum("AU001004", 393, 15);
	concateNum("AU001005", 408, 15);
	// When the amount at 423-437 is non-zero, a right-aligned "3" marker under AU001006 comes
	// before the amount itself.
	if (!inputBuf.substring(423, 438).equals("000000000000000"))
	{
	   out.append("AU001006" + getFillerGen(16, "3", " ", false));
	   concateNum("AU001007", 423, 15);
	 }
	 concateNum("AU001008", 438, 15);
	 concateNum("AU001009", 453, 15);
	 concateNum("AU001011", 468, 15);
	 if(aCausale.trim().equals("N"))
		 concateNum("AU001012",483,15);
	 else
		 concateNum("AU001013",483,15);
	concateNum("AU001014", 498, 15);
	concateNum("AU001018", 513, 15);
	concateNum("AU001019", 528, 15);
 	concateNum("AU001020", 543, 15);
	concateNum("AU001021", 558, 15);
	 
}

    public String getFiller(int aVal) {
    	return getFillerStr(aVal, " ");
    }

    public String getFillerStr(int aLungh, String aStr) {
    	return getFillerGen (aLungh,aStr," ",false);
    }

    private String getFillerNum (int aLungh,String aStr)
    {
    	return getFillerGen (aLungh,aStr,"0",false);
    }
    /**
     * Pads aStr with aCaratt up to aLungh and never truncates, so longer strings come back
     * unchanged; isCarattDestra pads on the right, leaving text left-aligned, and otherwise pads
     * on the left, so getFillerNum(5,"12") gives "00012".
     */
    private String getFillerGen (int aLungh,String aStr, String aCaratt, boolean isCarattDestra)
    {
  	  final int aInit = aStr.length() ;
      for (int i = aInit; i < aLungh; i++)
     	if (isCarattDestra)
    	  aStr += aCaratt ;
    	else
      	  aStr = aCaratt + aStr ;
      return aStr;
    }

    /**
     * The default true pads on the right, so text is left-aligned; callers pass false for dates
     * and codes that must be right-aligned.
     */
    private void concate(String aRiga, int aInit, int aLungh) {
    	concate(aRiga, aInit, aLungh, true);
    }

    private void concate(String aRiga, int aInit, int aLungh, boolean isCarattDestra)
    {
  	  // The slice is trimmed, so a field made only of spaces writes nothing.
  	  String aValore  = inputBuf.substring(aInit, aInit + aLungh).trim();
  	  concate(aRiga, isCarattDestra, aValore);
    }

    // Values longer than 16 characters are split into continuation fields prefixed with "+"
    private void concate(String aRiga, boolean isCarattDestra , String aValore)
    {
      // Trace for 40 characters: the first 16 are written, then "+" plus the next 15, then "+"
      // plus the last 9, all under the same code; every continuation carries 15 new characters.
      if (!aValore.trim().equals(""))
      {
    	aValore = aValore.trim();
        int ii = aValore.length() ;
    	if (ii < 17)
    	  out.append(aRiga + getFillerGen(16, aValore, " ", isCarattDestra));
    	else
    	{
    	  int h = 0;
    	  String aNewValore = "";
    	  while (16 < aValore.length()) {
    		aNewValore = aValore.substring(16);
    		aValore = aValore.substring(0, 16);
    		out.append(aRiga + getFillerGen(16, aValore, " ", isCarattDestra)) ;
    	    aValore = "+" + aNewValore;
    		h++;
    	  }
    	  if (16 < aValore.length())
    	  {
    		out.append(aRiga + getFillerGen(16, aValore, " ", isCarattDestra)) ;
    	  }
    	  out.append(aRiga + getFillerGen(16, aValore, " ", isCarattDestra)) ;
    	}
      }
    }

    // Formats a 15-digit amount: leading zeros dropped, last two digits as decimals
    private void concateNum(String aRiga, int aInit, int aLungh)
    {
      // Trace "000000000012345": the leading zeros are skipped, digit 13 gets a comma before it,
      // and the result is "123,45". With "000000000000005" the loop builds ",05", which becomes
      // "0,05"; the value is right-aligned in 16.
      String aValore  = inputBuf.substring(aInit, aInit + aLungh);
      // A zero amount writes nothing at all.
      if (aValore.equals("000000000000000"))
    	  return;
      String newValore = "";
      boolean isNum = false;
      for (int j = 0; j < 15; j++)
      {
    	  	if (!(j < 13 && aValore.charAt(j) == '0') || isNum)
    	  	{
    	  		isNum = true;
    	  		if (j == 13)
    	  	    	newValore += ",";
    	  		newValore += aValore.charAt(j);
    	  	}
      }
      if (newValore.trim().startsWith(","))
    	  newValore = "0" + newValore;
	  out.append(aRiga + getFillerGen(16, newValore, " ", false)) ;
    }



    /**
     * Copies columns 0-24, 4 blanks, columns 25-40, 28 blanks and columns 41-56 unchanged, then
     * writes coded fields read by absolute column.
     */
    private void formh()
    {
      for (int j = 0; j <= 24; j++)
        out.append(inputBuf.charAt(j));

      blank(4);
      for (int k = 25; k <= 40; k++)
        out.append(inputBuf.charAt(k));

      blank(28);
      for (int l = 41; l <= 56; l++)
        out.append(inputBuf.charAt(l));

      indice = 57;
      concate("AU000000", 57, 16);
      concate("AU001A01", 73, 16);
      concate("AU001A02", 89, 35);
      concate("AU001A03", 124, 35);
      concate("AU001A04", 159, 1);
      if (!inputBuf.substring(160, 168).trim().equals("00000000"))
      	concate("AU001A05", 160, 8, false);
      concate("AU001A06", 168, 40);
      concate("AU001A07", 208, 2);
      concate("AU001A08", 573, 2);
      try {
      	concate("AU001A09", 577, 1, false);
      }
      catch (Exception e) {
      }
      concate("AU001A20", 210, 40);
      concate("AU001A21", 250, 2);
      concate("AU001A22", 578, 4);
      concate("AU001A40", 289, 20);
      concate("AU001A41", 309, 40);
      concate("AU001A42", 349, 35);
      concate("AU001A43", 384, 3, false);
      // If the record ends at 576 characters, only column 575 is used.
      try {
      	concate("AU001001", 575, 2);
      } catch (Exception e) {
      concate("AU001001", 575, 1);
      }
      if (!inputBuf.substring(388, 392).equals("0000"))
      	concate("AU001002", 388, 4, false);
      if (!inputBuf.substring(392, 393).trim().equals(""))
      	out.append("AU001003" + getFillerGen(16, inputBuf.substring(392, 393), " ", true));
      concateNum("AU001004", 393, 15);
      concateNum("AU001005", 408, 15);
      if (!inputBuf.substring(423, 438).equals("000000000000000"))
      {
      	out.append("AU001006" + getFillerGen(16, "3", " ", false));
      	concateNum("AU001007", 423, 15);
      }

      concateNum("AU001008", 438, 15);
      concateNum("AU001009", 453, 15);
      concateNum("AU001011", 468, 15);
      // Always AU001013 here, whatever the causale.
      concateNum("AU001013", 483, 15);
      concateNum("AU001014", 498, 15);
      concateNum("AU001018", 513, 15);
      concateNum("AU001019", 528, 15);
      concateNum("AU001020", 543, 15);
      concateNum("AU001021", 558, 15);
    }

    /**
     * Reads len characters from indice, uppercases and trims them, then shapes them by mode. Mode
     * 'D' blanks all-zero values, mode '0' formats an amount and any other mode keeps the text.
     * Trailing spaces are then stripped, and a non-empty result is written as riga with up to 16
     * characters, plus one "+" continuation holding up to 15 more; anything after that is not
     * written.
     */
    private void formhv(int len, String riga, char mode)
    {
      StringBuffer stringbuffer;
      int p;
      stringbuffer = new StringBuffer();
      int start = indice;
      for (p = start; p < start + len; p++)
      {
        stringbuffer.append(inputBuf.charAt(p));
        indice++;
      }

      String text = stringbuffer.toString();
      text = text.trim();
      text = text.toUpperCase();

      stringbuffer = new StringBuffer(text);


      switch (mode)
      {
          default:
              break;

          case 'D':
              boolean allZero = true;
              for (int j1 = 0; j1 < stringbuffer.length(); j1++)
              if (stringbuffer.charAt(j1) != '0')
                allZero = false;

              if (allZero)
                for (int k1 = 0; k1 < stringbuffer.length(); k1++)
                {
                    stringbuffer.deleteCharAt(k1);
                    stringbuffer.insert(k1, ' ');
                }

              while (stringbuffer.length() < 16) stringbuffer.insert(0, ' ');
              break;

          // Trace "000000000000005": zeros become spaces, a comma is inserted at 13, and the
          // blanks at 12 and 14 become zeros, giving "0,05" right-aligned; this needs a
          // 15-character value. An all-zero value turns into spaces, so the field is not written.
          case '0':
              boolean leadingZeros = true;
              for (int i1 = 0; i1 < stringbuffer.length(); i1++)
                if (stringbuffer.charAt(i1) != '0')
                {
                    leadingZeros = false;
                } else
                {
                    if (leadingZeros)
                    {
                        stringbuffer.deleteCharAt(i1);
                        stringbuffer.insert(i1, ' ');
                    }
                }

              if (!leadingZeros)
              {
                  stringbuffer.insert(13, ',');
                  if (stringbuffer.charAt(12) == ' ')
                  {
                      stringbuffer.deleteCharAt(12);
                      stringbuffer.insert(12, '0');
                  }
                  if (stringbuffer.charAt(14) == ' ')
                  {
                      stringbuffer.deleteCharAt(14);
                      stringbuffer.insert(14, '0');
                  }
              } else
              {
                  for (int i1 = 0; i1 < stringbuffer.length(); i1++)
                  {
                      stringbuffer.deleteCharAt(i1);
                      stringbuffer.insert(i1, ' ');
                  }

              }
              while (stringbuffer.length() < 16) stringbuffer.insert(0, ' ');

            break;

      }

      int tail;
      for (tail = stringbuffer.length() - 1; tail >= 0;)
      {
          if (stringbuffer.charAt(tail) != ' ')
              break;
          stringbuffer.deleteCharAt(tail);
          tail--;
      }

      if (stringbuffer.length() > 0)
      {
          if (riga == "AU001025")
              out.append("AU001024               3");
          out.append(riga);
          stringbuffer = appendi(stringbuffer);
          if (stringbuffer.length() > 0)
          {
              stringbuffer.insert(0, '+');
              out.append(riga);
              stringbuffer = appendi(stringbuffer);
          }
      }
  }

  /**
   * Moves up to 16 characters from the front of the buffer to out and pads with spaces to a full
   * 16; for example 5 characters are followed by 11 blanks. It returns whatever is left.
   */
  private StringBuffer appendi(StringBuffer stringbuffer)
  {
      int j = 15;
      if (stringbuffer.length() - 1 < j)
          j = stringbuffer.length() - 1;
      for (int k = 0; k <= j; k++)
      {
          out.append(stringbuffer.charAt(0));
          stringbuffer.deleteCharAt(0);
      }

      if (j < 15)
          blank(15 - j);
      return stringbuffer;
  }

    /**
     * Ignores the layout flags; lines that do not start with 'J' give an empty string.
     */
    public String formattaj(String line)
    {
    inputBuf = new StringBuffer(line);
    out = new StringBuffer();
    if(inputBuf.length() > 0 && inputBuf.charAt(0) == 'J')
        formj();
    return out.toString();
    }

    /**
     * Copies columns 0-24, 48 blanks and columns 25-40, then formhv reads fields one after another
     * from column 41: 16 characters, then four 15-digit amounts, ending at column 116.
     */
    private void formj()
    {
    for(int j = 0; j <= 24; j++)
        out.append(inputBuf.charAt(j));

    blank(48);
    for(int k = 25; k <= 40; k++)
        out.append(inputBuf.charAt(k));

    indice = 41;
    formhv(16, "SS001001", ' ');
    formhv(15, "SS003001", '0');
    formhv(15, "SS003003", '0');
    formhv(15, "SS003005", '0');
    formhv(15, "SS003006", '0');
    }

    private void blank(int j)
    {
    for(int k = 1; k <= j; k++)
        out.append(' ');

    }


}
