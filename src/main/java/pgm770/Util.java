/*
 * Turns form fields into fixed-width upper-case values, reads header fields back out of a
 * fixed-position input record, and writes an export file. Exporting runs esportaDati, which calls
 * diagno to refill the shared map, opens the output with apriFileo, then calls genEsporta.
 * genEsporta writes the A and B strings, one or two formatted lines per element of records, an
 * optional J line, and finally a Z trailer. diagno and movedaFile both clear and return the same
 * wHash instance. multiLineMsg holds the last message shown to the user, and aNumD/aNumH carry
 * record counts from genEsporta to moveFileZ.
 */
package pgm770;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class Util {
  /**
   * Message lines set by apriFile, apriFileo and esportaDati and read through getMsg; null until
   * one of them runs, and apriFileo leaves it unchanged when the output fails to open.
   */
  String[] multiLineMsg;
  /**
   * Scratch buffer replaced on every formattaCampo call; its contents only matter until that call
   * returns.
   */
  private StringBuffer wStringbuffer;
  /**
   * Extra record text; genEsporta writes it through formattaj only outside certificazione-unica
   * mode and only when it is not blank.
   */
  private String recordj = "";
  public Input770 input770;
  public Output770 output770;
  public Form770_2016 form770;
  public Vector records;

  /**
   * Chooses the branch in genEsporta: true writes D/H pairs and builds the Z trailer from counts,
   * false writes one line per record and uses the caller's Z buffer.
   */
  public boolean isCertifUnica = false;
  public StringBuffer recordTipoB;
  public Hashtable wHashRecordB;

  /**
   * Single map returned by both diagno and movedaFile; each call clears it first, so a map a
   * caller got earlier is emptied and refilled by the next call.
   */
  private Hashtable wHash = new Hashtable();

  /**
   * Counts of D and H lines written by the last certificazione-unica export; moveFileZ() copies
   * them into the trailer, and they stay 0 if no such export ran.
   */
  public int aNumD = 0;
  public int aNumH = 0;

  /**
   * Uses type 'S', so the value is left-aligned and padded with spaces.
   */
  String formattaCampo(String aVal, int aMaxField) {
    return formattaCampo(aVal, aMaxField, 'S');
  }

  /**
   * Trims and upper-cases, pads according to aType, then truncates to aMaxField. Examples:
   * ("00123", 8, 'N') gives "00000123", (" ab", 5, 'D') gives "   AB", and ("abc", 5, 'S') gives
   * "ABC  ". Any other type only truncates. A null aVal throws NullPointerException at trim.
   */
  String formattaCampo(String aVal, int aMaxField, char aType) {
    aVal = aVal.trim();
    aVal = aVal.toUpperCase();

    wStringbuffer = new StringBuffer(aVal);
    switch (aType) {
      case 'N': //-- ALLINEA A DESTRA RIEMPIENDO GLI SPAZI CON ZERI
            //-- ELIMINO 0 DI TESTA
        for (int i = 0; i <= wStringbuffer.length() - 1; i++) {
          // The index grows while the buffer shrinks, so a long run of zeros can survive. For
          // example "0000" stops at "00", and the zero padding below then gives the same width as
          // stripping them all.
          if (wStringbuffer.charAt(0) == '0') {
            wStringbuffer.deleteCharAt(0);
          }
          else {
            break;
          }
        }
            //--INSERISCO 0 DI TESTA
        if (wStringbuffer.length() < aMaxField) {
          // Each pass inserts one zero at the front, so the result is exactly aMaxField wide.
          for (int i = wStringbuffer.length(); i < aMaxField; i++) {
            wStringbuffer.insert(0, "0");
          }
        }

        break;
      case 'D': //-- ALLINEA A DESTRA RIEMPIENDO GLI SPAZI CON SPAZI
        if (wStringbuffer.length() < aMaxField) {
          for (int i = wStringbuffer.length(); i < aMaxField; i++) {
            wStringbuffer.insert(0, " ");
          }
        }

        break;
      case 'S': //-- ALLINEA A SINSTRA RIEMPIENDO GLI SPAZI CON SPAZI
        if (wStringbuffer.length() < aMaxField) {
          for (int i = wStringbuffer.length(); i < aMaxField; i++) {
            wStringbuffer.append(" ");
          }
        }

        break;
    }

//-- TOGLIE IL SUPERFLUO
    if (wStringbuffer.length() > aMaxField) {
      wStringbuffer.delete(aMaxField, wStringbuffer.length());
    }

    return wStringbuffer.toString();
  }

  public String[] getMsg() {
    return multiLineMsg;
  }

  public String getRecordj() {
    return recordj;
  }

  public void setRecordj(String aRecordj) {
    recordj = aRecordj;
  }

  /**
   * Stores each formatted field twice: once keyed by the JTextField object and once by its name as
   * a string, so callers can look it up either way. Fiscal codes are 16 wide, dates 8 zero-filled,
   * the CAP 5 zero-filled, and the legal-entity signer code 11 zero-filled.
   */
  public Hashtable diagno(JTextField fCodFiscSoftw, JTextField
                          fCodFiscDichiarante, JTextField fCodFiscSostImpo,
                          JTextField fDataImpCAF, JTextField fDataFirma,
                          JTextField fCodFiscInterTrasm,
                          JTextField fCognomeFis, JTextField fNomeFis,
                          JTextField fDenominazione, JTextField fComuneResFis,
                          JTextField fProvResFis, JTextField fCAPFis,
                          JTextField fIndirizzoFis, JTextField fCodAttivita,
                          JTextField fTelefFis, JTextField fFaxFis,
                          JTextField fEmailFis, JTextField fCodFiscFisFirm,
                          JTextField fCodFiscGiurFirm, JTextField
                          fCognomeFirm, JTextField fNomeFirm,
                          JTextField fNumCertif) {

    wHash.clear();

//-- SE LA DATA E' VUOTA NE INSERISCO UNA FITTIZIA
    if (fDataFirma.getText().trim().equals("")) {
      // setText changes the visible field, so the user sees the zeros too. With 'N', "00000000" is
      // reduced to "0000" and then padded back to "00000000".
      fDataFirma.setText("00000000");
    }

//-- ESTRAGGO DA TEXTFIELDS
    wHash.put(fCodFiscSoftw, formattaCampo(fCodFiscSoftw.getText(), 16));
    wHash.put(fCodFiscDichiarante,
              formattaCampo(fCodFiscDichiarante.getText(), 16));
    wHash.put(fCodFiscSostImpo,
              formattaCampo(fCodFiscSostImpo.getText(), 16));
    wHash.put(fDataImpCAF, formattaCampo(fDataImpCAF.getText(), 8, 'N'));
    wHash.put(fDataFirma, formattaCampo(fDataFirma.getText(), 8, 'N'));
    wHash.put(fCodFiscInterTrasm,
              formattaCampo(fCodFiscInterTrasm.getText(), 16));
    wHash.put(fCognomeFis, formattaCampo(fCognomeFis.getText(), 24));
    wHash.put(fNomeFis, formattaCampo(fNomeFis.getText(), 20));
    wHash.put(fDenominazione, formattaCampo(fDenominazione.getText(), 60));
    wHash.put(fComuneResFis, formattaCampo(fComuneResFis.getText(), 40));
    wHash.put(fProvResFis, formattaCampo(fProvResFis.getText(), 2));
    wHash.put(fCAPFis, formattaCampo(fCAPFis.getText(), 5, 'N'));
    wHash.put(fIndirizzoFis, formattaCampo(fIndirizzoFis.getText(), 35));
    wHash.put(fCodAttivita, formattaCampo(fCodAttivita.getText(), 6));
    wHash.put(fTelefFis, formattaCampo(fTelefFis.getText(), 12));
    wHash.put(fFaxFis, formattaCampo(fFaxFis.getText(), 12));
    wHash.put(fEmailFis, formattaCampo(fEmailFis.getText(), 100));
    wHash.put(fCodFiscFisFirm, formattaCampo(fCodFiscFisFirm.getText(), 16));
    wHash.put(fCodFiscGiurFirm,
              formattaCampo(fCodFiscGiurFirm.getText(), 11, 'N'));
    wHash.put(fCognomeFirm, formattaCampo(fCognomeFirm.getText(), 24));
    wHash.put(fNomeFirm, formattaCampo(fNomeFirm.getText(), 20));
    wHash.put(fNumCertif, formattaCampo(fNumCertif.getText(), 8, 'N'));

    // The same values are computed again from the fields for the string keys, after the date
    // default above has been applied.
    wHash.put("fCodFiscSoftw", formattaCampo(fCodFiscSoftw.getText(), 16));
    wHash.put("fCodFiscDichiarante",
              formattaCampo(fCodFiscDichiarante.getText(), 16));
    wHash.put("fCodFiscSostImpo",
              formattaCampo(fCodFiscSostImpo.getText(), 16));
    wHash.put("fDataImpCAF", formattaCampo(fDataImpCAF.getText(), 8, 'N'));
    wHash.put("fDataFirma", formattaCampo(fDataFirma.getText(), 8, 'N'));
    wHash.put("fCodFiscInterTrasm",
              formattaCampo(fCodFiscInterTrasm.getText(), 16));
    wHash.put("fCognomeFis", formattaCampo(fCognomeFis.getText(), 24));
    wHash.put("fNomeFis", formattaCampo(fNomeFis.getText(), 20));
    wHash.put("fDenominazione", formattaCampo(fDenominazione.getText(), 60));
    wHash.put("fComuneResFis", formattaCampo(fComuneResFis.getText(), 40));
    wHash.put("fProvResFis", formattaCampo(fProvResFis.getText(), 2));
    wHash.put("fCAPFis", formattaCampo(fCAPFis.getText(), 5, 'N'));
    wHash.put("fIndirizzoFis", formattaCampo(fIndirizzoFis.getText(), 35));
    wHash.put("fCodAttivita", formattaCampo(fCodAttivita.getText(), 6));
    wHash.put("fTelefFis", formattaCampo(fTelefFis.getText(), 12));
    wHash.put("fFaxFis", formattaCampo(fFaxFis.getText(), 12));
    wHash.put("fEmailFis", formattaCampo(fEmailFis.getText(), 100));
    wHash.put("fCodFiscFisFirm", formattaCampo(fCodFiscFisFirm.getText(), 16));
    wHash.put("fCodFiscGiurFirm",
              formattaCampo(fCodFiscGiurFirm.getText(), 11, 'N'));
    wHash.put("fCognomeFirm", formattaCampo(fCognomeFirm.getText(), 24));
    wHash.put("fNomeFirm", formattaCampo(fNomeFirm.getText(), 20));
    wHash.put("fNumCertif", formattaCampo(fNumCertif.getText(), 8, 'N'));

    return wHash;
  }

  /**
   * A blank path sets a message, moves focus back to the field and returns false. Otherwise it
   * builds Input770 and reports failure through its filenontrovato flag. On a true result input770
   * is ready to read.
   */
  boolean apriFile(JTextField fPercorsoInput) {
//-- VERIFICA INPUTS ------------------------------------------------------
    String aPercorsoTmp = fPercorsoInput.getText().trim();
    if (aPercorsoTmp.equals("")) {
      multiLineMsg = new String[] {
                     "Attenzione",
                     "Inserire il Percorso di Partenza!"
      };
      fPercorsoInput.requestFocus();
      return false;
    }
//-- CREA OGGETTO INPUT PER LETTURA FILE PARTENZA -------------------------
    input770 = new Input770(aPercorsoTmp);
//-- IN CASO DI ERRORE ----------------------------------------------------
    if (input770.filenontrovato) {
      multiLineMsg = new String[] {
                     "Attenzione",
                     "File non trovato"
      };
      return false;
    }

    return true;
  }

  /**
   * Copies raw, untrimmed substrings from fixed positions of the record into wHash, keyed by
   * component, including the fCodCarica combo box. Offsets are zero-based with the end excluded,
   * so substring(1, 17) is the 16-character fiscal code. The declarant and sostituto fields both
   * receive that same code.
   */
  public Hashtable movedaFile(StringBuffer stringbuffer, JTextField fCodFiscSoftw, JTextField
               fCodFiscDichiarante, JTextField fCodFiscSostImpo,
               JTextField fDataImpCAF, JTextField fDataFirma,
               JTextField fCodFiscInterTrasm,
               JTextField fCognomeFis, JTextField fNomeFis,
               JTextField fDenominazione, JTextField fComuneResFis,
               JTextField fProvResFis, JTextField fCAPFis,
               JTextField fIndirizzoFis, JTextField fCodAttivita,
               JTextField fTelefFis, JTextField fFaxFis,
               JTextField fEmailFis, JTextField fCodFiscFisFirm,
               JTextField fCodFiscGiurFirm, JTextField
               fCognomeFirm, JTextField fNomeFirm,
               JComboBox fCodCarica,
               JTextField fNumCertif, boolean isCU) {

    wHash.clear();

    // Any exception, such as a record shorter than 838 characters, is swallowed, and the map holds
    // only the entries put before the failure.
    try {
      if (isCU) {
        //-- Con denominazione valorizzata uso le posizioni 416-498, altrimenti le posizioni 320-402
        if (!stringbuffer.substring(79, 139).trim().equals("")) {
          wHash.put(fDenominazione, stringbuffer.substring(79, 139));
          wHash.put(fComuneResFis, stringbuffer.substring(416, 456));
          wHash.put(fProvResFis, stringbuffer.substring(456, 458));
          wHash.put(fCAPFis, stringbuffer.substring(493, 498));
          wHash.put(fIndirizzoFis, stringbuffer.substring(458, 493));
        }
        else {
          wHash.put(fDenominazione, stringbuffer.substring(79, 139));
          wHash.put(fComuneResFis, stringbuffer.substring(320, 360));
          wHash.put(fProvResFis, stringbuffer.substring(360, 362));
          wHash.put(fCAPFis, stringbuffer.substring(397, 402));
          wHash.put(fIndirizzoFis, stringbuffer.substring(362, 397));
        }
      }
      else {
        // Outside certificazione-unica mode the 416-498 address block is used whether or not the
        // denominazione is blank.
        wHash.put(fDenominazione, stringbuffer.substring(79, 139));
        wHash.put(fComuneResFis, stringbuffer.substring(416, 456));
        wHash.put(fProvResFis, stringbuffer.substring(456, 458));
        wHash.put(fCAPFis, stringbuffer.substring(493, 498));
        wHash.put(fIndirizzoFis, stringbuffer.substring(458, 493));
      }

      wHash.put(fCodFiscDichiarante, stringbuffer.substring(1, 17));
      wHash.put(fCodFiscSostImpo,  stringbuffer.substring(1, 17));
      wHash.put(fCodFiscSoftw, stringbuffer.substring(17, 33));
      wHash.put(fCodAttivita, stringbuffer.substring(139, 145));
      wHash.put(fCognomeFis, stringbuffer.substring(35, 59));
      wHash.put(fNomeFis, stringbuffer.substring(59, 79));
      wHash.put(fTelefFis, stringbuffer.substring(145, 157));
      wHash.put(fFaxFis, stringbuffer.substring(157, 169));
      wHash.put(fEmailFis, stringbuffer.substring(169, 269));
      wHash.put(fCodFiscFisFirm, stringbuffer.substring(590, 606));
      wHash.put(fCognomeFirm, stringbuffer.substring(608, 632));
      wHash.put(fNomeFirm, stringbuffer.substring(632, 652));
      wHash.put(fCodFiscInterTrasm, stringbuffer.substring(807, 823));
      wHash.put(fDataImpCAF, stringbuffer.substring(830, 838));

      // The value is the raw two-character code, not a combo box item; the caller must match it to
      // an entry.
      wHash.put(fCodCarica, stringbuffer.substring(606, 608));
      wHash.put(fNumCertif, stringbuffer.substring(799, 807));
    }
    catch (Exception ex) {
    }

    return wHash;
  }

  /**
   * Unlike apriFile, a blank path does not move focus to the field. Otherwise it creates Output770
   * and returns its aperto() result.
   */
  boolean apriFileo(JTextField fPercorsoOutput) {
//-- VERIFICA INPUTS ------------------------------------------------------
    String aPercorsoTmp = fPercorsoOutput.getText().trim();
    if (aPercorsoTmp.equals("")) {
      multiLineMsg = new String[] {
                     "Attenzione", "Inserire il Percorso di Destinazione!"
      };
      return false;
    }

//-- CREA OGGETTO OUTPUT PER SCRITTURA FILE DESTINAZIONE -------------------
    output770 = new Output770(aPercorsoTmp);

    return output770.aperto();
  }

  //-- ESPORTA ----------------------------------------------------------------------------
   void esportaDati(JTextField fCodFiscSoftw, JTextField
               fCodFiscDichiarante, JTextField fCodFiscSostImpo,
               JTextField fDataImpCAF, JTextField fDataFirma,
               JTextField fCodFiscInterTrasm,
               JTextField fCognomeFis, JTextField fNomeFis,
               JTextField fDenominazione, JTextField fComuneResFis,
               JTextField fProvResFis, JTextField fCAPFis,
               JTextField fIndirizzoFis, JTextField fCodAttivita,
               JTextField fTelefFis, JTextField fFaxFis,
               JTextField fEmailFis, JTextField fCodFiscFisFirm,
               JTextField fCodFiscGiurFirm, JTextField fCognomeFirm,
               JTextField fNomeFirm, 
               JTextField fPercorsoOutput, JTextField fNumCertif, 
               StringBuffer aMoveFileA, StringBuffer aMoveFileB, StringBuffer aMoveFileZ, String aVideoLine) {

    // Runs before the output is opened, so a blank signing date is already set to "00000000" in
    // the form.
    diagno(
            fCodFiscSoftw, fCodFiscDichiarante, fCodFiscSostImpo,
            fDataImpCAF, fDataFirma, fCodFiscInterTrasm, fCognomeFis,
            fNomeFis, fDenominazione, fComuneResFis, fProvResFis, fCAPFis,
            fIndirizzoFis, fCodAttivita, fTelefFis, fFaxFis, fEmailFis,
            fCodFiscFisFirm, fCodFiscGiurFirm, fCognomeFirm, fNomeFirm, fNumCertif);

    // If opening fails nothing is written, and only the error message is set.
    boolean retValue = apriFileo(fPercorsoOutput);
    if (retValue) {
      genEsporta(aMoveFileA, aMoveFileB, aMoveFileZ, aVideoLine);
      multiLineMsg = new String[] {
                     "Operazione Terminata Correttamente"};
    }
    else {
      multiLineMsg = new String[] {
                     "Creazione file impossibile: Correggere gli errori segnalati"};
    }

  }

  /**
   * Writes in a fixed order: A, B, the records, an optional J line, then Z, and closes the output.
   * Before calling it, output770 must be open and records must be non-null.
   */
  public void genEsporta(StringBuffer aMoveFileA, StringBuffer aMoveFileB, StringBuffer aMoveFileZ, String aVideoLine) {
    StringBuffer stringbuffer;

    //Scrive File A e B
    output770.set(aMoveFileA.toString());
    output770.set(aMoveFileB.toString());
    // A fresh formatter is created for each export, so no progressive counters carry over from
    // earlier runs.
    form770 = new Form770_2016();

    if (isCertifUnica) {
      form770.aProgrCerif = 0;
      form770.aProgModulo = 0;
      form770.recordTipoB = recordTipoB;
      form770.wHashRecordB = wHashRecordB;

      aNumD = 0;
      aNumH = 0;

      //-- per ogni record non marcato "S" scrive un record D e uno H
      for (int j = 0; j <= records.size() - 1; j++) {
        // Reads the single character at index 387; a record shorter than 388 characters throws
        // here, and the exception is not caught. Each record not marked "S" (either case) is
        // formatted twice from the same text: first with the D flag, then with the H flag.
        if (!records.elementAt(j).toString().substring(387, 388).equalsIgnoreCase("S")) {
          form770.isCertifUnica_D = true;
          form770.isCertifUnica_H = false;
          output770.set(form770.formatta(records.elementAt(j).toString(), aVideoLine));
          aNumD++;

          form770.isCertifUnica_D = false;
          form770.isCertifUnica_H = true;
          output770.set(form770.formatta(records.elementAt(j).toString(), aVideoLine));
          aNumH++;
        }
      }
    }
    else {
      for (int j = 0; j <= records.size() - 1; j++) {
        // Outside certificazione-unica mode no record is skipped, and the video line passed is
        // empty.
        output770.set(form770.formatta(records.elementAt(j).
                                       toString(), ""));
      }

      if (!getRecordj().trim().equals("")) {
        output770.set(form770.formattaj(getRecordj()));
      }
    }

    if (isCertifUnica) {
      // The trailer carries the aNumD/aNumH counts that the loop above has just produced.
      stringbuffer = moveFileZ();
    }
    else {
      stringbuffer = aMoveFileZ;
    }

    output770.set(stringbuffer.toString());
    output770.chiudi();

    return;
  }


    public StringBuffer moveFileZ() {
      return moveFileZ(aNumD, aNumH);
    }

    /**
     * Builds a 1897-character trailer: "Z", 14 spaces, six 9-digit fields, then 1828 spaces. The D
     * and H counts are zero-filled, so 12 becomes "000000012". A count of more than 9 digits is
     * cut to its first 9 by formattaCampo.
     */
    public StringBuffer moveFileZ(int aNumero_RecD, int aNumero_RecH) {
      StringBuffer stringbuffer = new StringBuffer();
      stringbuffer.append("Z");
      stringbuffer.append(getFiller(14));
      stringbuffer.append("000000001");
      stringbuffer.append("000000000");
      stringbuffer.append(formattaCampo("" + aNumero_RecD, 9, 'N'));
      stringbuffer.append("000000000");
      stringbuffer.append(formattaCampo("" + aNumero_RecH, 9, 'N'));
      stringbuffer.append("000000000");
      stringbuffer.append(getFiller(1828));

      return stringbuffer;
    }

   public String getFiller(int aVal) {
    return getFiller("",aVal);
  }

  /**
   * Right-pads aStr with spaces up to aVal characters. A longer string comes back unchanged, with
   * no truncation, unlike formattaCampo.
   */
  public String getFiller(String aStr,int aVal) {
    for(int i=aStr.length();i<aVal;i++)
      aStr += " ";

    return aStr;
  }

}
