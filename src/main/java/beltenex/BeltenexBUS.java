/*
 * Turns a pipe-separated input file into fixed-width communication records of 1900 bytes, plus
 * optional totals and diagnostic text files. elabora stores the run parameters and calls
 * letturaFileCsv, which sorts each line by prefix into per-section vectors, opens the output files
 * and hands off to dettagliataGen (one module per line) or aggregataGen (lines summed per
 * counterparty key through hashtables). Every writer appends to the shared record buffer and
 * writeRec flushes it, counting record types and rolling to a new numbered file after
 * numRigheFileMax records. gestioneInvii runs last, filling the A and B placeholders of each file
 * and passing lines to CreaModelPDF and DiagnosticaBeltenex.
 */
package beltenex;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

//**************** CLASSE BUSINESS: BeltenexBUS ****************

/**
 * Title: BeltenexBUS<p>
 * Description: Creo file formato txt dal file csv di input <p>
 */
public class BeltenexBUS {

	/**
	 * Record limit per output file: when writeRec sees numRigheFile reach it, it appends E and Z,
	 * closes the file, and the next write opens a new numbered file. The A, B, E and Z writers
	 * decrement numRigheFile before writing, so the increment in writeRec cancels out and only C
	 * and D records count toward the limit.
	 */
	int numRigheFileMax = 2000;
	int numRigheFile = 0;
	/**
	 * Number of output files opened so far; creaFile names the file with the current value and
	 * then increments it, so files are _0, _1 and so on, and gestioneInvii walks indices 0 to
	 * progrFile-1.
	 */
	int progrFile = 0;

	/**
	 * Handle of the open output file; it is null between a rollover close and the next write,
	 * which makes writeRec open the next file and makes writeQuadroTipoB use the index of the file
	 * still to be opened.
	 */
	RandomAccessFile fileGen = null;
	/**
	 * fileTotIn receives the input totals through writeRec type 1; fileTotOut is used for the
	 * Tot_Out file and is reopened by stampa_tot for the _Diag.txt list of excluded lines.
	 */
	RandomAccessFile fileTotIn = null;
	RandomAccessFile fileTotOut = null;

	/**
	 * Byte image of the last line sent to a file; records are padded to 1897 characters and end
	 * with a three-character marker, giving 1900.
	 */
	byte wRecord[] = new byte[1900];
	/**
	 * Line under construction shared by all writers: intestazioneTipoRecord and the
	 * intestazioneTipoRecord* methods start it, the record* and write* helpers append field codes
	 * to it, and writeRec flushes it.
	 */
	StringBuffer record = null;
	/**
	 * Last buffer written to the output file. StringBuffer does not override equals, so the check
	 * against it in writeRec matches only when the very same buffer object is flushed again, and
	 * that flush is skipped.
	 */
	StringBuffer recordOld= new StringBuffer();
	StringBuffer record_TotIn = null;
	StringBuffer record_TotOut = null;
	StringBuffer recordTmp = null;
	/**
	 * Module number put in C and D headers; intestazioneTipoRecord raises it for every non-E
	 * header, and it is lowered again when a header is dropped with no content (the rigaProgrNulla
	 * case in writeRec and a BL key with no detail in gestioneHashTable).
	 */
	int progressivoModulo = 0;

	/**
	 * Lines accepted into a section or the SO header; letturaFileCsv opens the output files when
	 * this is 1 after a line and skips generation when it stays 0.
	 */
	int countQuadro = 0;

	/**
	 * Separator of input lines and of the keys and summary lines built by aggregata;
	 * StringTokenizer drops empty tokens, so empty fields are first widened to a blank.
	 */
	String separatore = "|";
	String keyFA = "";

	/**
	 * Raw SO lines in input order; vIntestazSO_Campo holds field 1 of each, so element n is the
	 * value of the n-th SO line and is read by index: element 0 fills the 16-character slot after
	 * each type letter and goes to CreaModelPDF.setCF, element 13 is matched as the year against
	 * campo[8].
	 */
	Vector vIntestazSO = new Vector();
	Vector vIntestazSO_Campo = new Vector();
	/**
	 * FA aggregation: key (fields 1, 2 and 4 of the line) mapped by setKeyHash to key|active
	 * count|passive count; the vQuadroFA_* vectors hold key|imponibile|imposta|IVA non
	 * esposta|note imponibile|note imposta lines for the same keys, read back by
	 * gestioneHashTable.
	 */
	Hashtable vHashQuadroFA = new Hashtable();
	Vector vQuadroFA_FE = new Vector();
	Vector vQuadroFA_FR = new Vector();

	/**
	 * NE and NR totals are split by side: vQuadroFA_NE receives the active runs (NE with ND, NR
	 * with NC) and vQuadroFA_NR the passive runs (NR with ND, NE with NC), as called in
	 * aggregataGen.
	 */
	Vector vQuadroFA_NE = new Vector();
	Vector vQuadroFA_NR = new Vector();
	/**
	 * SA aggregation is fed by DF lines and BL aggregation by FN and SE lines (BL and SE for Black
	 * List); BL keys come from getKey_BL instead of the three-field key.
	 */
	Hashtable vHashQuadroSA = new Hashtable();
	Vector vQuadroSA_DF = new Vector();
	Hashtable vHashQuadroBL = new Hashtable();
	Vector vQuadroBL_BL = new Vector();
	/**
	 * Input lines sorted by setQuadro, one vector per two-letter prefix, each in file order.
	 */
	Vector vQuadroFE = new Vector();
	Vector vQuadroFR = new Vector();
	Vector vQuadroNE = new Vector();
	Vector vQuadroNR = new Vector();
	Vector vQuadroDF = new Vector();
	Vector vQuadroFN = new Vector();
	Vector vQuadroSE = new Vector();
	Vector vQuadroTU = new Vector();
	Vector vQuadroBL = new Vector();
	Vector vQuadroTA = new Vector();

	/**
	 * vecErrori holds lines with an unknown prefix; vecEsclusi collects a description of each line
	 * dropped by a filter until stampa_tot writes and clears it.
	 */
	Vector vecErrori = new Vector();
	Vector vecEsclusi = new Vector();
	/**
	 * Fields of the line being classified in setQuadro, used only for the reverse-charge test
	 * there.
	 */
	String[] campoCharge = null;

	String _TipoElaborazione = "";
	String _DataImpegno = "";
	String _TipoGestione = "";
	String _Percorso = "";
	String _NomeDirectory = "";
	/**
	 * Both send counters start as four @ characters; intestazioneTipoRecordA writes them side by
	 * side as an eight-@ placeholder that gestioneInvii replaces once the number of files is
	 * known.
	 */
	String _ProgrInvio = "";
	String _NumInvio = "";
	String _FlagTipoCom = "";
	String _ProtCom = "";
	String _ProtDoc = "";
	String _FlagTipoForn = "";
	String _CodFiscInterm = "";
	String _CodFiscForn = "";
	String _CAF = "";
	String _CodFiscaleSogg = "";
	String _CodCarica = "";
	String _DataInProc = "";
	String _DataFineProc = "";
	String _CognSogg = "";
	String _NomeSogg = "";
	String _SessoSogg = "";
	String _DataNascSogg = "";
	String _ComuneSogg = "";
	String _ProvSogg = "";
	String _DenominazSogg = "";
	String _NomeFileOut = "";
	boolean _IsCreaFileOut = false;
	/**
	 * elabora always sets _IsCreaTot_txt to false and passes the caller's output-totals flag on as
	 * _IsCreaTot_txt_PC, which reaches DiagnosticaBeltenex.
	 */
	boolean _IsCreaTot_txt = false;
	boolean _IsCreaTot_csv = false;
	/**
	 * Per-file counters for the TA fields of the E record, raised by countRecord as records are
	 * written and cleared by clearCountTot after each E record.
	 */
	int countTot_FA = 0;
	int countTot_SA = 0;
	int countTot_BL_1 = 0;
	int countTot_BL_2 = 0;
	int countTot_BL_3 = 0;
	int countTot_FE_1 = 0;
	int countTot_FE_2 = 0;
	int countTot_FR_1 = 0;
	int countTot_FR_2 = 0;
	int countTot_NE = 0;
	int countTot_NR = 0;
	int countTot_DF = 0;
	int countTot_FN = 0;
	int countTot_SE = 0;
	int countTot_TU = 0;
	/**
	 * Counts of B, C, D and E records in the current file, written into the Z record and then
	 * reset.
	 */
	int countRecord_B = 0;
	int countRecord_C = 0;
	int countRecord_D = 0;
	int countRecord_E = 0;
	/**
	 * Padded header-only lines built by intestazioneTipoRecord: rigaNulla keeps the first one ever
	 * built, rigaProgrNulla the latest; writeRec does not write a record equal to either, so a
	 * header that got no fields never reaches the file.
	 */
	String rigaNulla = "";
	String rigaProgrNulla = "";
	/**
	 * Field taken by writeTestaSA from the counterparty header and appended by
	 * writeDettaglioImpoSA to the following detail, so the header must be written first.
	 */
	String noleggioSA = "";

	String tok = "";
	StringTokenizer aStringTokenizer = null;
	StringTokenizer token = null;
	Enumeration nomeHash = null;
	/**
	 * aToken is reset to null at the start of leggiQuadroWriteDett and becomes non-null on the
	 * first matching line, which is how that loop knows it may stop.
	 */
	StringTokenizer aToken = null;

	/**
	 * Section totals for the totals files, reset by clear_var at the start of each dettagliata or
	 * aggregata call and filled by somma: the _csv set from raw input amounts, the _txt set from
	 * rounded ones.
	 */
	BigDecimal totImponib_csv = new BigDecimal(0);
	BigDecimal totImposta_csv = new BigDecimal(0);
	int totOperaz_csv = 0;
	int totOperazIVAnonEsposta_csv = 0;

	BigDecimal totImponib_txt = new BigDecimal(0);
	BigDecimal totImposta_txt = new BigDecimal(0);
	int totOperaz_txt = 0;
	int totOperazIVAnonEsposta_txt = 0;
	/**
	 * Lines of a detail prefix with field 6 = S and field 10 = C, set aside by setQuadro before
	 * sorting.
	 */
	Vector vecRevCharge = new Vector();

	/**
	 * Holds the bytes of the pending line while writeRec opens a new file and writes its A and B
	 * records, which replace the shared record buffer.
	 */
	byte wRecordTmp[] = new byte[1900];

	/* Traccia del file se annullato*/
	boolean isAnnullata = false;
	/**
	 * isNegativo, intero and decimal are scratch values of arrotonda, overwritten on each call.
	 */
	boolean isNegativo = false;
	/**
	 * _IsQuadri enables the DiagnosticaBeltenex pass at the end of gestioneInvii.
	 */
	boolean _IsQuadri = false;

	/* Voglio arrotondare senza decimali*/
	int intero = 0;
	int decimal = 0;
	/**
	 * One row per output file and one column per section flag, so a run is limited to 20 files;
	 * getStringTipoB reads columns 0 to 10, numbered as in writeQuadroTipoB: FA, SA, BL, FE, FR,
	 * NE, NR, DF, FN, SE, TU.
	 */
	int range = 20;
	String quadroTipoB[][] = new String[range][range];
	
	// Segnaposto per i campi vuoti
	String codNull =   "@£ç@";
	String pivaNull = "PIVA_@£ç@";
	
	/**
	 * Eleven-character placeholder written into the B record; gestioneInvii swaps it for the
	 * eleven section flags of that file built by getStringTipoB.
	 */
	String strTipo_B = "###########";
	BigDecimal _Importo = null;
	BigDecimal _Imposta = null;
	String campoErrore = "";
	/**
	 * When false, arrotonda drops the decimals of amounts of one unit or more instead of rounding
	 * them.
	 */
	boolean _IsArrotonda = true;

	/**
	 * Scratch values of somma; the two Sum flags remember a minus sign stripped before parsing.
	 */
	BigDecimal II_Campo_12_Sum = new BigDecimal(0);
	BigDecimal II_Campo_13_Sum = new BigDecimal(0);
	boolean importoNeg_Sum = false;
	boolean impostaNeg_Sum = false;
	String strCampo12 = "";
	String strCampo13 = "";
	boolean _IsCreaTot_txt_PC = false;
	String _TelSogg = "";
	String _FaxSogg = "";
	String _EmailSogg = "";
	
	
	/**
	 * Inizia l'elaborazione
	 */
	public String elabora(String aTipoElaborazione, String aDataImpegno, String aTipoGestione, String aPercorso, String aNomeDirectory, String aFlagTipoCom,
			String aProtCom, String aProtDoc, String aFlagTipoForn, String aCodFiscInterm, String aCAF, String aCodFiscaleSogg, String aCodCarica, String aDataInProc,
			String aDataFineProc, String aCognSogg , String aNomeSogg, String aSessoSogg, String aDataNascSogg, String aComuneSogg, String aProvSogg, String aDenominazSogg, String aNomeFileOut,
			String aTelSogg, String aFaxSogg, String aEmailSogg, String aCodFiscForn,
			boolean aIsCreaFileOut, boolean aIsCreaTot_csv, boolean aIsCreaTot_txt, boolean aIsQuadri, boolean aIsArrotonda ) {

		// Dates arrive with slashes; getData turns an all-zero date into an empty string, which
		// getFilled later pads back to zeros.
		_TipoElaborazione = aTipoElaborazione;
		_DataImpegno = getData(aDataImpegno.replace("/", ""));
		_TipoGestione = aTipoGestione;
		_Percorso = aPercorso;
		_NomeDirectory = aNomeDirectory;
		// The send numbering is unknown until all files exist, so a placeholder goes into the A
		// record.
		_ProgrInvio = "@@@@";
		_NumInvio = "@@@@";
		_FlagTipoCom = aFlagTipoCom;
		_ProtCom = aProtCom;
		_ProtDoc = aProtDoc;
		_FlagTipoForn = aFlagTipoForn;
		_CodFiscInterm = aCodFiscInterm;
		_CodFiscForn = aCodFiscForn;
		_CAF = aCAF;
		_CodFiscaleSogg = aCodFiscaleSogg;
		_CodCarica = aCodCarica;
		_DataInProc = getData(aDataInProc.replace("/", ""));
		_DataFineProc = getData(aDataFineProc.replace("/", ""));
		_CognSogg = aCognSogg ;
		_NomeSogg = aNomeSogg;
		_SessoSogg = aSessoSogg;
		_DataNascSogg = getData(aDataNascSogg.replace("/", ""));
		_ComuneSogg = aComuneSogg;
		_ProvSogg = aProvSogg;
		_DenominazSogg = aDenominazSogg;
		_NomeFileOut = aNomeFileOut.trim();
		_IsCreaFileOut = aIsCreaFileOut;
		// Forced false, so the Tot_Out file and every block guarded by _IsCreaTot_txt stay off in
		// this flow; the caller's flag travels as _IsCreaTot_txt_PC.
		_IsCreaTot_txt = false;
		_IsCreaTot_txt_PC = aIsCreaTot_txt;
		_IsCreaTot_csv = aIsCreaTot_csv;
		_IsQuadri = aIsQuadri;		
		_IsArrotonda = aIsArrotonda;
		_TelSogg = aTelSogg;
		_FaxSogg = aFaxSogg;
		_EmailSogg = aEmailSogg;
		
		
		int i = 0;
		int r = range;

		// Every section flag of every file starts as 0; writeQuadroTipoB raises the ones that
		// receive modules.
		for (i = 0; i < range; i++) {
			for (int k = 0; k < r; k++) {
				quadroTipoB[i][k] = "0";
			}
		}
				
		// All the work happens in letturaFileCsv; its message is empty on success.
		return letturaFileCsv();
	}

	/**
	 * Reruns only the closing phase on an existing file at aPercorso: with one file and _SO false,
	 * gestioneInvii reads that file without rewriting it, passes its B and E lines to CreaModelPDF
	 * and runs DiagnosticaBeltenex on it. The returned message is always empty; failures are only
	 * printed.
	 */
	public String checkFileMinisteriale(String aPercorso, String aNomeDirectory, String aNomeFileOut) {

		String aMsgError = "";

		_Percorso = aPercorso;
		_NomeDirectory = aNomeDirectory;
		_NomeFileOut = aNomeFileOut.trim();
		_IsQuadri = true;
		_IsCreaTot_txt_PC = true;
		progrFile = 1;

		gestioneInvii(false);
		return aMsgError;
	}

	/**
	 * Returns the value unchanged except the eight-zero form, which becomes empty.
	 */
	private String getData(String aData) {

		if (aData.trim().equals("00000000"))
			aData = "";

		return aData;
	}

	/**
	 * Sends a line to its section vector by prefix. Lines of the nine detail prefixes are split
	 * first, and field 6 = S with field 10 = C moves the line to vecRevCharge without counting it.
	 * Such a line needs at least eleven fields, otherwise a null field throws and letturaFileCsv
	 * returns its read-error message.
	 */
	private void setQuadro(String linea){
		// Smisto la riga nel quadro di appartenenza
		boolean isError = true;
		
		if (linea.startsWith("FE|") || linea.startsWith("FR|") || linea.startsWith("NE|")
				|| linea.startsWith("NR|") || linea.startsWith("DF|") || linea.startsWith("FN|")
				|| linea.startsWith("SE|") || linea.startsWith("TU|") || linea.startsWith("BL|")
				) {
			campoCharge = new String[35];
			campoCharge = creaCampo(linea);
			if (campoCharge[6].trim().equals("S") && campoCharge[10].trim().equals("C")) {
				vecRevCharge.addElement(linea);
				return;
			}
		}

		// At most one prefix can match, so these separate ifs act as a switch; a match clears
		// isError.
		if (linea.startsWith("FE|")) {
			vQuadroFE.add(linea);
			countQuadro ++;
			isError = false;
		}

		if (linea.startsWith("FR|")) {
			vQuadroFR.add(linea);
			countQuadro ++;
			isError = false;
		}

		if (linea.startsWith("NE|")) {
			vQuadroNE.add(linea);
			countQuadro ++;
			isError = false;
		}

		if (linea.startsWith("NR|")) {
			vQuadroNR.add(linea);
			countQuadro ++;
			isError = false;
		}

		if (linea.startsWith("DF|")) {
			vQuadroDF.add(linea);
			countQuadro ++;
			isError = false;
		}

		if (linea.startsWith("FN|")) {
			vQuadroFN.add(linea);
			countQuadro ++;
			isError = false;
		}

		if (linea.startsWith("SE|")) {
			vQuadroSE.add(linea);
			countQuadro ++;
			isError = false;
		}

		if (linea.startsWith("TU|")) {
			vQuadroTU.add(linea);
			countQuadro ++;
			isError = false;
		}

		if (linea.startsWith("BL|")) {
			vQuadroBL.add(linea);
			countQuadro ++;
			isError = false;
		}

		if (linea.startsWith("SO0")) {
			vIntestazSO.add(linea);
			countQuadro ++;
			isError = false;
		}

		// Unknown prefixes go to vecErrori, which only feeds the input totals.
		if (isError)
			vecErrori.add(linea);

	}
	
	/**
	 * Reads the input line by line, sorts each, then builds the SO value list and starts the
	 * generation chosen by _TipoElaborazione and _TipoGestione. Returns an empty string on success
	 * or an error message; any exception is caught and turned into a message naming the line last
	 * described by setCampoErrore.
	 */
	private String letturaFileCsv() {

		String aMsgError = "";
		String linea = "";

		try (FileReader fr = new FileReader(_Percorso); BufferedReader text= new BufferedReader(fr)) {

			while (text.ready()){

				linea = text.readLine();

				if (linea == null)
					continue;
				
				// StringTokenizer skips empty tokens, so empty fields are widened to a blank to
				// keep positions; one pass leaves gaps in runs of three separators, which the
				// second pass in creaCampo closes: a|||b becomes a| ||b here and a| | |b there.
				linea = linea.replace("||", "| |");

				// Setto il quadro 
				setQuadro(linea);
				
				// Output files are opened after the first line accepted into a section or the SO
				// header; lines sent to vecErrori or vecRevCharge do not raise countQuadro.
				if (countQuadro == 1) {
					aMsgError = creaFile(false);

					if (!isEmpty(aMsgError))
						return aMsgError;
				}

			}

			if (countQuadro > 0) {

				String[] campoSO = new String[16];
				String aVal = "";

				// Field 1 of each SO line, when blank or missing, becomes a single space so
				// isEmpty checks work and indexes stay aligned with SO line order.
				for (int i = 0; i < vIntestazSO.size(); i ++) {
					campoSO = creaCampo(vIntestazSO.elementAt(i).toString());

					if (campoSO[1] == null)
						campoSO[1] = "";

					aVal = campoSO[1].trim();

					if (aVal.length() == 0)
						aVal = " ";

					vIntestazSO_Campo.addElement(aVal);

				}

				// Title lines of the input totals file; writeRec type 1 ends each line with CR LF
				// and clears the buffer, so a call on an empty buffer writes a blank line.
				if (_IsCreaTot_csv) {
					record_TotIn = new StringBuffer();
					record_TotIn.append("################ STAMPA TOTALI DA FILE DI INPUT #########################");
					writeRec("1");
					record_TotIn.append("######### TIPO ELABORAZIONE: ".concat(_TipoElaborazione.trim().toUpperCase()));
					writeRec("1");
					record_TotIn.append("######### TIPO GESTIONE    : ".concat(_TipoGestione.trim().toUpperCase()));
					writeRec("1");
					writeRec("1");
				}

				if (_IsCreaTot_txt) {
					record_TotOut = new StringBuffer();
					record_TotOut.append("################ STAMPA TOTALI DA FILE DI OUTPUT #########################");
					writeRec("2");
					record_TotOut.append("######### TIPO ELABORAZIONE: ".concat(_TipoElaborazione.trim().toUpperCase()));
					writeRec("2");
					record_TotOut.append("######### TIPO GESTIONE    : ".concat(_TipoGestione.trim().toUpperCase()));
					writeRec("2");
					writeRec("2");
				}

				// Black List always runs aggregated and San Marino always detailed; _TipoGestione
				// is overwritten because intestazioneTipoRecordB and somma read it.
				if (_TipoElaborazione.equals("Beltenex")) {
					if (_TipoGestione.equals("Dettagliata")) {
						dettagliataGen();
					} else {
						aggregataGen(false);
					}
				} else
					// Black List
					if (_TipoElaborazione.equals("Black List")) {
						_TipoGestione = "Aggregata";
						aggregataGen(true);
					} else
						// San Marino
						if (_TipoElaborazione.equals("San Marino")) {
							_TipoGestione = "Dettagliata";
							dettagliataGen();
						}

			}

			// Each close overwrites aMsgError, so only the last result survives, and the main file
			// is closed here only when the totals files closed without error.
			if (_IsCreaTot_csv)
				aMsgError = closePRT("1");

			if (_IsCreaTot_txt)
				aMsgError = closePRT("2");

			if (isEmpty(aMsgError)) {
				if (_IsCreaFileOut) {
					aMsgError = closePRT();
				}
			}

		} catch (Exception ex) {
			// campoErrore names the last line given to setCampoErrore; the section methods clear
			// it when they finish, so a failure outside them gives the generic message.
			ex.printStackTrace();
			if (!campoErrore.trim().equals(""))
			aMsgError = "Attenzione! Errore nella lettura della riga: " + campoErrore;
			else
				aMsgError = "Attenzione! Errore nella lettura delle righe";
		}

		return aMsgError;
	}

	/**
	 * Writes A and B, then one run of D records per section in a fixed order, then E and Z, and
	 * finishes the files. isAnnullata is set while B is built, so B must precede the section test;
	 * an annulment file holds only A, B and Z because intestazioneTipoRecordE returns at once.
	 */
	private void dettagliataGen() {

		// Se creo un file dettagliato di output
		if (_IsCreaFileOut) {
			// Creo intestazione del SO e del B letta prima
			intestazioneTipoRecordA();
			intestazioneTipoRecordB();
		}

		if (!isAnnullata) {
			dettagliata(vQuadroFE, "FE0", 6);
			dettagliata(vQuadroFR, "FR0", 6);
			dettagliata(vQuadroNE, "NE0", 10);
			dettagliata(vQuadroNR, "NR0", 10);
			dettagliata(vQuadroDF, "DF0", 10);
			dettagliata(vQuadroFN, "FN0", 3);
			dettagliata(vQuadroSE, "SE0", 3);
			dettagliata(vQuadroTU, "TU0", 3);
			// The error and reverse-charge vectors get rottura 0 and a prefix that matches no
			// section, so their lines can feed the input totals but never produce a module.
			dettagliata(vecErrori, "CON PREFISSI ERRATI", 0);
			dettagliata(vecRevCharge, "ESCLUSI REV.CHARGE-CESSIONI", 0);
		}

		// Se creo un file dettagliato di output
		if (_IsCreaFileOut) {
			// Creo i record di chiusura E e Z
			intestazioneTipoRecordE();
			intestazioneTipoRecordZ();
			closePRT();
			// Runs after the last file is closed, because it rewrites every numbered file.
			gestioneInvii();
		}

		// Se creo un file totali di input
		if (_IsCreaTot_csv)
			closePRT("1");

		// Se creo un file totali di output
		if (_IsCreaTot_txt)
			closePRT("2");
	}

	/*
	 * Gestione Dettaglio
	 */
	private void dettagliata(Vector vQuadro, String aPrefisso, int rottura) {

		// Writes one module per kept line and packs rottura modules into each D record: 6 for FE
		// and FR, 10 for NE, NR and DF, 3 for FN, SE and TU. count runs from 1 to rottura and
		// becomes part of the module code.
		int count = 1;
		String[] campo = new String[100];

		clear_var();

		boolean isActive_csv = false;
		boolean isActive_txt = false;
		String countPrefix = "";
		boolean isRead = false;

		for (int i = 0; i < vQuadro.size(); i ++) {

			campo = creaCampo(vQuadro.elementAt(i).toString());
			setCampoErrore(campo);
			
			// An all-zero PIVA becomes blank so the module falls back to CF or the box.
			if (campo[1].trim().equals("00000000000"))
				campo[1] = " ";

			if (campo[33] == null)
				campo[33] = "";
			if (campo[34] == null)
				campo[34] = "";
			
			// Field 33 or 34 set to S hides both identifiers behind codNull; the record* methods
			// empty them again before writing.
			if (campo[33].trim().equalsIgnoreCase("S") || campo[34].trim().equalsIgnoreCase("S")) {
				campo[1] = codNull;
				campo[2] = codNull;
			}


			isActive_csv = true;
			// Conteggio totali di input
			if (_IsCreaTot_csv) {
				somma(campo, "1");
				// With input totals on, rottura 0 marks the error and reverse-charge vectors:
				// their lines are summed and nothing else.
				if (rottura == 0)
					continue;
			}

			//00 Importo operazioni effettuate
			campo[12] = isNP(campo[12]); 

			//01 Importo IVA Euro
			campo[13] = isNP(campo[13]); 

			// Amounts are already rounded by isNP, so an amount below one unit counts as 1 and is
			// kept while 0,00 becomes 0; a line is dropped only when both amounts are zero after
			// rounding.
			if (!checkNP(isNP(campo[12])) && !checkNP(isNP(campo[13]))) {
				setVecEsclusi(campo, "ESCLUSA X IMPORTI A ZERO");
				System.out.println("ESCLUSA X IMPORTI A ZERO: " + vQuadro.elementAt(i).toString());
				continue;
			}

			// Credit notes (field 11 NC) of SE and FN are never written in detailed mode.
			if ((campo[0].trim().equals("SE") || campo[0].trim().equals("FN")) && campo[11].trim().equals("NC")) {
				setVecEsclusi(campo, "ESCLUSA Nota di Credito per Stranieri");
				System.out.println("ESCLUSA Nota di Credito per Stranieri: " + vQuadro.elementAt(i).toString());
				continue;
			}

			// campo[8] must end with the year string of SO element 13; lines of another year go to
			// vecEsclusi.
			if (!campo[8].trim().endsWith(vIntestazSO_Campo.elementAt(13).toString().trim())) {
				System.out.println("Se l'anno della data di registrazione è diversa dall'anno del quadro SO allora scarto il record ");
				System.out.println("ESCLUSA X Acquisti servizi da sogg. non residenti: " + vQuadro.elementAt(i).toString());
				setVecEsclusi(campo, "Anno della data di registrazione è diversa dall'anno del quadro SO");
				continue;
			}
			
			// SE solo se estero
			if (aPrefisso.startsWith("SE") && (_TipoElaborazione.equals("Beltenex")) && !campo[29].trim().equals("S")) {
				System.out.println("ESCLUSA X Acquisti servizi da sogg. non residenti: " + vQuadro.elementAt(i).toString());
				setVecEsclusi(campo, "ESCLUSA X Acquisti servizi da sogg. non residenti");
				continue;
			}

			// Repeats the reverse-charge test of setQuadro, so such lines are excluded from any
			// vector passed here.
			if (campo[6].trim().equals("S") && campo[10].trim().equals("C")) {
				System.out.println("ESCLUSA X reverse Charge-Cessione: " + vQuadro.elementAt(i).toString());
				setVecEsclusi(campo, "ESCLUSA X reverse Charge-Cessione");
				continue;
			}
			
			isActive_txt = true;
			// Conteggio totali di output
			if (_IsCreaTot_txt) {
				somma(campo, "2");
			}

			// Se creo un file dettagliato di output
			if (_IsCreaFileOut) {

				// The first kept line opens a D header; with no kept line no header is made and
				// the section writes nothing.
				if (!isRead) {
					// Creo intestazione del quadro se ho dei valori da segnalare
					intestazioneTipoRecord("D");
				}

				isRead = true;
				// Module code is the prefix plus a two-digit count: FE0 with count 1 gives FE001,
				// NE0 with count 10 gives NE010.
				countPrefix = aPrefisso + count;

				if (count < 10)
					countPrefix = aPrefisso + "0" + count; 

				// Creo quadro specifico
				if (aPrefisso.startsWith("FE")) {
					// Testata FE
					writeQuadroTipoB(3);
					// writeQuadroTipoB, called just before each record* method, flags the section
					// for the B record of the file the module lands in.
					recordDettaglioFE(countPrefix, campo);
				}
				else
					if (aPrefisso.startsWith("FR")) {
						// Testata FR
						writeQuadroTipoB(4);
						recordDettaglioFR(countPrefix, campo);
					}
					else
						if (aPrefisso.startsWith("NE")) {
							writeQuadroTipoB(5);
							recordDettaglioNE(countPrefix, campo);
						}
						else
							if (aPrefisso.startsWith("NR")) {
								writeQuadroTipoB(6);
								recordDettaglioNR(countPrefix, campo);
							}
							else
								if (aPrefisso.startsWith("DF")) {
									writeQuadroTipoB(7);
									recordDettaglioDF(countPrefix, campo);
								}
								else
									if (aPrefisso.startsWith("FN")) {
										writeQuadroTipoB(8);
										recordDettaglioFN(countPrefix, campo);
									}
									else
										if (aPrefisso.startsWith("SE")) {
											writeQuadroTipoB(9);
											recordDettaglioSE(countPrefix, campo);
										}
										else
											if (aPrefisso.startsWith("TU")) {
												writeQuadroTipoB(10);
												recordDettaglioTU(countPrefix, campo);
											}
				// giro a capo se supero il rottura
				if (count == rottura) {
					// A full D record is written and a new header started at once, so after the
					// last module a header may be pending; the closing writeRec then meets a line
					// equal to rigaProgrNulla, drops it and takes back the module number.
					writeRec();
					intestazioneTipoRecord("D");
					count = 0;
				}

				count ++;
			}

		}

		// metto quello che rimane prima di uscire dal dettaglio
		if (count > 0) {
			// count is at least 1 here; isRead tells whether a header exists to flush.
			if (_IsCreaFileOut) {
				if (isRead)
				writeRec();
			}
		}


		// Input totals are printed only for sections that had lines; the output call always runs
		// and writes only when lines were excluded.
		if (_IsCreaTot_csv) {
			if (isActive_csv)
				stampa_tot(aPrefisso.replace("00", ""), "1");
		}

		stampa_tot(aPrefisso.replace("00", ""), "2");
		// Clears the line description so a later failure outside a section is not attributed to
		// this line.
		campoErrore = "";

	}

	/**
	 * Marks section posiz as used in the file the next module lands in: with no file open the next
	 * write opens file progrFile, otherwise the open file is progrFile - 1.
	 */
	private void writeQuadroTipoB(int posiz) {

		if (fileGen == null)
			quadroTipoB[progrFile][posiz] = "1";
		else
			quadroTipoB[progrFile - 1][posiz] = "1";

	}

	/*
	 * Aggregata
	 */
	private void aggregataGen(boolean isBlakList) {

		// Se creo un file aggregato di output
		if (_IsCreaFileOut) {
			// Creo intestazione del SO e del B letta prima
			intestazioneTipoRecordA();
			intestazioneTipoRecordB();
		}


		// Aggregation runs only for non-annulled communications; isAnnullata comes from the B
		// record just written and stays false when no output file is made.
		if (!isAnnullata) {

			// Black List: BL lines with key type 1 and SE lines with key type 3 both go into the
			// BL table. Otherwise FE and FR go by counterparty into FA, NE and NR are split by
			// document type into the active and passive sides, DF goes into SA, and FN (key 1) and
			// SE (key 2) go into BL.
			if (isBlakList) {
				// Quadro BL
				aggregata(vQuadroBL, vQuadroBL_BL, "NC", vHashQuadroBL, "1", false, "A", "BL");
				// Quadro SE
				aggregata(vQuadroSE, vQuadroBL_BL, "NC", vHashQuadroBL, "3", false, "A", "SE");
			}
			else {
				// Quadro FE
				aggregata(vQuadroFE, vQuadroFA_FE, "NC", vHashQuadroFA, "0", false, "A", "FE");
				// Quadro NE
				aggregata(vQuadroNE, vQuadroFA_NE, "ND", vHashQuadroFA, "0", true, "A", "NE incluse in FA - ATTIVE");
				// Quadro NR
				aggregata(vQuadroNR, vQuadroFA_NE, "NC", vHashQuadroFA, "0", true, "A", "NR incluse in FA - ATTIVE");

				// Quadro FR
				aggregata(vQuadroFR, vQuadroFA_FR, "ND", vHashQuadroFA, "0", false, "P", "FR");
				// Quadro NR
				aggregata(vQuadroNR, vQuadroFA_NR, "ND", vHashQuadroFA, "0", true, "P", "NR incluse in FA - PASSIVE");
				// Quadro NE
				aggregata(vQuadroNE, vQuadroFA_NR, "NC", vHashQuadroFA, "0", true, "P", "NE incluse in FA - PASSIVE");

				// Quadro DF
				aggregata(vQuadroDF, vQuadroSA_DF, "NC", vHashQuadroSA, "0", false, "A", "DF");
				// Quadro FN
				aggregata(vQuadroFN, vQuadroBL_BL, "NC", vHashQuadroBL, "1", false, "A", "FN");
				// Quadro SE
				aggregata(vQuadroSE, vQuadroBL_BL, "NC", vHashQuadroBL, "2", false, "A", "SE");

				// The FA and SA tables are written right after aggregation; TU has no aggregated
				// form and is written as detail even here.
				if (_IsCreaFileOut) {
					// Mi leggo le Hashtable
					gestioneHashTable(vHashQuadroFA, "FA");
					gestioneHashTable(vHashQuadroSA, "SA");
					// Quadro TU
					dettagliata(vQuadroTU, "TU0", 3);
				}
			}
			// A null hashtable means these lines only reach the input totals.
			aggregata(vecErrori, null, "", null, "",false, "", "CON PREFISSI ERRATI");
			aggregata(vecRevCharge, null, "", null, "",false, "", "ESCLUSI REV.CHARGE-CESSIONI");
		}

		// Se creo un file aggregato di output
		if (_IsCreaFileOut) {

			if (!isAnnullata) {
				// The BL table is written last, after TU, in both branches.
				gestioneHashTable(vHashQuadroBL, "BL");
			}


			// Creo i record di chiusura E e Z
			intestazioneTipoRecordE();
			intestazioneTipoRecordZ();


			closePRT();
			gestioneInvii();
		}


		// Se creo un file totali di input
		if (_IsCreaTot_csv)
			closePRT("1");

		// Se creo un file totali di output
		if (_IsCreaTot_txt)
			closePRT("2");

	}

	/**
	 * Builds the A record: blanks, the supplier flag (two characters for any flag starting with
	 * 10), the intermediary or supplier fiscal code and the eight-@ send placeholder. With a
	 * two-character flag the parts add to 1897: 1+14+5+2+16+483+4+4+100+1068+200.
	 */
	private void intestazioneTipoRecordA() {

		record = new StringBuffer();
		record.append("A");
		record.append(getFilled(" ", 14, false)); //03
		record.append("NSP00");
		if (_FlagTipoForn.startsWith("10"))
			record.append("10");
		else
			record.append(_FlagTipoForn);
		if (_FlagTipoForn.startsWith("10"))
			record.append(getBlanckDestra(_CodFiscInterm)); //04
		else
			record.append(getBlanckDestra(_CodFiscForn)); //04
		record.append(getFilled(" ", 483, false)); //21
		record.append(getFilled(_ProgrInvio, 4, true, "0")); //08
		record.append(getFilled(_NumInvio, 4, true, "0")); //09
		record.append(getFilled(" ", 100, false)); //11
		record.append(getFilled(" ", 1068, false)); //31
		record.append(getFilled(" ", 200, false)); //37

		// Offsets the increment made by writeRec, so header records do not count toward
		// numRigheFileMax.
		numRigheFile --;

		// Scrivo record
		writeRec();
	}

	/**
	 * Builds the B record from SO values and run parameters. The communication type sets three
	 * flags and the protocols; anything other than Ordinaria or Sostitutiva is an annulment and
	 * sets isAnnullata, which zeroes the mode flags, writes 0 after the placeholder and later
	 * stops the sections and the E record.
	 */
	private void intestazioneTipoRecordB() {

		record = new StringBuffer();
		record.append("B");
		record.append(getBlanckDestra(vIntestazSO_Campo.elementAt(0).toString())); //02

		// The module number of B is fixed at 00000001.
		record.append(getFilled("1", 8, true, "0")); //01 - Preimpostato a 1
		record.append(getFilled(" ", 3, false)); //12
		record.append(getFilled(" ", 25, false)); //13
		record.append(getFilled(" ", 20, false)); //14
		record.append(getFilled(vIntestazSO_Campo.elementAt(15).toString(), 16, false)); //15

		if (_FlagTipoCom.equals("Ordinaria")) { //05
			record.append("1");
			record.append("0");
			record.append("0");
			record.append(getFilled("0", 17, true, "0"));
			record.append(getFilled("0", 6, true, "0"));

		} else
			if (_FlagTipoCom.equals("Sostitutiva")) {
				record.append("0");
				record.append("1");
				record.append("0");
				record.append(getFilled(_ProtCom, 17, true, "0"));
				record.append(getFilled(_ProtDoc, 6, true, "0"));
			} else {
				// Annullamento
				record.append("0");
				record.append("0");
				record.append("1");
				record.append(getFilled(_ProtCom, 17, true, "0"));
				record.append(getFilled(_ProtDoc, 6, true, "0"));
				isAnnullata = true;
			}

		if (isAnnullata) {
			record.append("0");
			record.append("0");
		} else
			if (_TipoGestione.equals("Aggregata")) {
				record.append("1");
				record.append("0");
			} else {
				record.append("0");
				record.append("1");
			}

		// Segnaposto dei quadri compilati, sostituito in gestioneInvii
		record.append(strTipo_B);

		if (isAnnullata)
			record.append("0");
		else
			record.append("1");

		record.append(getFilled(vIntestazSO_Campo.elementAt(1).toString().trim(), 11, false)); //36

		record.append(getFilled(vIntestazSO_Campo.elementAt(2).toString().trim(), 6, false)); //37

		// Telefono
		String aNumero  = getNumero(_TelSogg.trim(), 12);

		// getNumero has kept only digits, so 12-34 becomes 1234, then the value is left-aligned in
		// 12 characters.
		record.append(getFilled(aNumero, 12, false)); //38

		// Fax
		aNumero  = getNumero(_FaxSogg.trim(), 12);

		record.append(getFilled(aNumero, 12, false)); //39

		// Email
		record.append(getFilled(_EmailSogg.trim(), 50, false)); //40

		record.append(getFilled(vIntestazSO_Campo.elementAt(6).toString().trim(), 24, false)); //41
		record.append(getFilled(vIntestazSO_Campo.elementAt(7).toString().trim(), 20, false)); // 43
		record.append(getFilled(vIntestazSO_Campo.elementAt(8).toString().trim(), 1, false)); // 44

		// Data vuota: metto zeri
		if (isEmpty(vIntestazSO_Campo.elementAt(9).toString()))
			record.append("00000000"); //45
		else
			record.append(getFilled(vIntestazSO_Campo.elementAt(9).toString().trim(), 8, false)); //45

		record.append(getFilled(vIntestazSO_Campo.elementAt(10).toString().trim(), 40, false)); //46
		record.append(getFilled(vIntestazSO_Campo.elementAt(11).toString().trim(), 2, false)); // 47

		// Denominazione solo se il campo 6 e' vuoto, altrimenti blank
		if (isEmpty(vIntestazSO_Campo.elementAt(6).toString().trim()))
			record.append(getFilled(vIntestazSO_Campo.elementAt(12).toString().trim(), 60, false)); // 48
		else
			record.append(getFilled(" ", 60, false)); // 48

		// Anno
		record.append(getFilled(vIntestazSO_Campo.elementAt(13).toString().trim(), 4, false)); // 49


		// A progressive of blank, 0 or 00 is written as two spaces.
		if (isEmpty(vIntestazSO_Campo.elementAt(14).toString()) || vIntestazSO_Campo.elementAt(14).toString().trim().equals("0") ||  vIntestazSO_Campo.elementAt(14).toString().trim().equals("00"))
			record.append("  ");
		else
			// Progressivo
			record.append(getFilled(vIntestazSO_Campo.elementAt(14).toString().trim(), 2, false)); // 50

		// The obliged subject's data follow; getFilled uppercases every value and pads numeric
		// fields with zeros, so empty dates become eight zeros, and the transmitter qualifier is
		// one digit chosen by flag prefix: 01 gives 0, 10_1 gives 1, 10_2 gives 2.
		record.append(getFilled(_CodFiscaleSogg, 16, false));  // 52

		// Dati del soggetto obbligato
		record.append(getFilled(_CodCarica, 2, true, "0"));
		record.append(getFilled(_DataInProc, 8, true, "0"));
		record.append(getFilled(_DataFineProc, 8, true, "0"));
		record.append(getFilled(_CognSogg, 24, false));
		record.append(getFilled(_NomeSogg, 20, false));
		record.append(getFilled(_SessoSogg, 1, false));
		record.append(getFilled(_DataNascSogg, 8, true, "0"));
		record.append(getFilled(_ComuneSogg, 40, false));
		record.append(getFilled(_ProvSogg, 2, false));
		record.append(getFilled(_DenominazSogg, 60, false));
		record.append(getFilled(_CodFiscInterm, 16, false));
		record.append(getFilled(_CAF, 5, true, "0"));
		// Qualifica del trasmittente
		if (_FlagTipoForn.startsWith("01"))
			record.append("0");
		else if (_FlagTipoForn.startsWith("10_1"))
			record.append("1");
		else if (_FlagTipoForn.startsWith("10_2"))
			record.append("2");
		record.append(" ");
		record.append(getFilled(_DataImpegno, 8, true, "0"));
		record.append(getFilled(" ", 1258, false)); //Filler
		record.append(getFilled(" ", 20, false));
		record.append(getFilled(" ", 18, false));

		numRigheFile --;

		// Scrivo record
		writeRec();

	}

	/**
	 * Appends a TA field only for a nonzero count; isNP right-aligns it in 16 characters.
	 */
	private void setTA(String aPrefisso, int aCountTot) {
		if (aCountTot != 0)
			record.append(aPrefisso.concat(isNP(aCountTot)));
	}

	/**
	 * Builds the E record of totals from the per-file counters (none for an annulment), writes it
	 * and clears the counters so the next file starts from zero; the E header always carries
	 * module number 1.
	 */
	private void intestazioneTipoRecordE() {

		if (isAnnullata)
			return;

		// definisco il tipo record
		intestazioneTipoRecord("E");

		// Testata FA001
		setTA("TA001001", countTot_FA);
		// Testata SA002
		setTA("TA002001", countTot_SA);
		// Testata BL003001
		setTA("TA003001", countTot_BL_1);
		// Testata BL003002
		setTA("TA003002", countTot_BL_2);
		// Testata BL003003
		setTA("TA003003", countTot_BL_3);
		// Testata FE004001
		setTA("TA004001", countTot_FE_1);
		// Testata FE004002
		setTA("TA004002", countTot_FE_2);
		// Testata FR005001
		setTA("TA005001", countTot_FR_1);
		// Testata FR005002
		setTA("TA005002", countTot_FR_2);
		// Testata NE006001
		setTA("TA006001", countTot_NE);
		// Testata NR007001
		setTA("TA007001", countTot_NR);
		// Testata DF008001
		setTA("TA008001", countTot_DF);
		// Testata FN009001
		setTA("TA009001", countTot_FN);
		// Testata SE010001
		setTA("TA010001", countTot_SE);
		// Testata TU011001
		setTA("TA011001", countTot_TU);

		numRigheFile --;

		// Scrivo record
		writeRec();

		// Pulisco il conteggio tipi record x ogni elaborazione
		clearCountTot();

	}

	private void clearCountTot() {

		countTot_FA = 0;
		countTot_SA = 0;
		countTot_BL_1 = 0;
		countTot_BL_2 = 0;
		countTot_BL_3 = 0;
		countTot_FE_1 = 0;
		countTot_FE_2 = 0;
		countTot_FR_1 = 0;
		countTot_FR_2 = 0;
		countTot_NE = 0;
		countTot_NR = 0;
		countTot_DF = 0;
		countTot_FN = 0;
		countTot_SE = 0;
		countTot_TU = 0;

	}

	/**
	 * Z carries four 9-digit counts of B, C, D and E records in this file; E is already included
	 * because countRecord runs as each record is written. 1+14+36+1846 gives 1897 characters
	 * before the end marker.
	 */
	private void intestazioneTipoRecordZ() {
		// Scrivo il record
		record = new StringBuffer();
		record.append("Z");
		record.append(getFilled(" ", 14, false)); //03

		// Testata B
		record.append(getFilled(countRecord_B + "", 9, true, "0")); 
		// Testata C
		record.append(getFilled(countRecord_C + "", 9, true, "0")); 
		// Testata D
		record.append(getFilled(countRecord_D + "", 9, true, "0")); 
		// Testata E
		record.append(getFilled(countRecord_E + "", 9, true, "0")); 

		record.append(getFilled(" ", 1846, false));

		// Pulisco il conteggio tipi record x ogni elaborazione
		countRecord_B = 0;
		countRecord_C = 0;
		countRecord_D = 0;
		countRecord_E = 0;

		numRigheFile --;

		// Scrivo record
		writeRec();

	}
	
	/**
	 * Keeps the digits of the first aSize characters and drops everything else: 12-34 gives 1234.
	 * Each non-digit throws NumberFormatException inside the loop, which is printed and skipped;
	 * empty input gives an empty string.
	 */
	private String getNumero(String aValore, int aSize){

		String newVal = "";

		if (aValore.length() > 0) {

			if (aValore.length() > aSize) {
				aValore = aValore.substring(0, aSize);
			}

			int vCrt[] = new int[13];


			for (int i = 0; i < aValore.trim().length(); i ++) {
				try {
					vCrt[i] = Integer.parseInt(aValore.substring(i, i + 1));
					newVal += vCrt[i];
				} catch (NumberFormatException ecx) {
					ecx.printStackTrace();
				}
			}
		}

		return newVal;
	}

	/**
	 * Appends 0 for an empty vector and 1 otherwise.
	 */
	private void setQuadroComp(Vector vQ) {
		if (vQ.size() == 0)
			record.append("0");
		else
			record.append("1");
	}

	/**
	 * Writes an aggregated table as C records. Keys come in Hashtable enumeration order, not input
	 * order. FA packs three counterparties per C record (FA001 to FA003) and SA ten (SA001 to
	 * SA010), each header followed by its totals from the matching vectors; BL writes one C record
	 * per found key. A final write flushes a partly filled record.
	 */
	private void gestioneHashTable(Hashtable vHashQuadro, String aTipo) {

		/*
		 * FA (X QUADRO)
		 * FE+
		 * NE-
		 * FR-
		 * NR+
		 */
		if (vHashQuadro.size() > 0 ) {

			token = null;
			nomeHash = vHashQuadro.keys();
			String key = "";
			String oggetto = "";
			String[] campo = new String[100];
			int count = 1;
			String aKeyOld = "";
			boolean isRead = false;

			while ( nomeHash.hasMoreElements() ){

				key = (String)nomeHash.nextElement();
				oggetto = vHashQuadro.get(key).toString();
				// Empty fields are widened so positions hold, and pivaNull tokens become empty.
				oggetto = oggetto.replace("||", "| |");

				// Ciclo la testa
				token = new StringTokenizer(oggetto, separatore);
				int i = 0;
				while (token.hasMoreTokens()) {
					campo[i] = token.nextToken();
					if (campo[i].trim().equals(pivaNull))
						campo[i] = "";

					i++;
				}

				// count 1 means a fresh record, so a C header is started; BL resets count after
				// each new key, so each BL key gets its own header.
				if (count == 1) {
					// C
					intestazioneTipoRecord("C");
				}

				isRead = true;
				
				if (aTipo.equals("FA")) {
					// Testata B
					writeQuadroTipoB(0);
					// C
					writeIntestaFA("FA00" + count, campo);
					
					// FE
					leggiQuadroWriteDett(vQuadroFA_FE, key, true, "FA", count);

					// NE
					leggiQuadroWriteDett(vQuadroFA_NE, key, true, "FA_N", count);
					
					// FR
					leggiQuadroWriteDett(vQuadroFA_FR, key, false, "FA", count);
					
					// NR
					leggiQuadroWriteDett(vQuadroFA_NR, key, false, "FA_N", count);
					
					
					// se 3 giro a capo
					if (count == 3) {
						// After FA003 the record is full; count goes to 0 and is raised to 1 at
						// the loop end, so the next key starts a new header.
						writeRec();

						//riazzero il contatore
						count = 0;
					}
				}

				if (aTipo.equals("SA")) {

					// SA00 plus count gives SA001 to SA009; count 10 would give SA0010, six
					// characters, so it becomes SA010.
					String aVal =  "SA00" + count; 

					if (count == 10) {
						aVal =  "SA0" + count;
					}

					// Testata B
					writeQuadroTipoB(1);
					writeTestaSA(aVal, campo);
					leggiQuadroWriteDett(vQuadroSA_DF, key, false, "SA", count);
					// se 10 giro a capo
					if (count == 10) {
						writeRec();
						//riazzero il contatore
						count = 0;
					}

				}

				if (aTipo.equals("BL")) {

					// Controllo se la chiave in inserisco si trova tra i record di dettaglio
					key = campo[0] + separatore +  campo[1] + separatore + campo[2] +  
						   separatore +  campo[3] + separatore + campo[4] +  
						   separatore +  campo[5] + separatore + campo[6] +  
						   separatore +  campo[7] + separatore + campo[8] +  
						   separatore +  campo[9] + separatore + campo[10] +  
						   separatore +  campo[11] + separatore + campo[12] +  
						   separatore +  campo[13] + separatore;

					// The first 14 fields of the hash value (the start of a getKey_BL key) are
					// compared with the previous BL key so the same prefix is handled once in a
					// row, then searched as a prefix in vQuadroBL_BL.
					if (!key.equalsIgnoreCase(aKeyOld)) {

						// Cerco se la chiave è presente in vQuadroBL_BL
						boolean isOk = false;
						for (int i1 = 0; i1 < vQuadroBL_BL.size(); i1 ++) {
							if (vQuadroBL_BL.elementAt(i1).toString().startsWith(key)) {
								isOk = true;
								break;
							}
						}

						// A found key writes its header fields, all its detail lines (sorted, then
						// removed from the vector) and the record; a key with no detail drops the
						// header and takes back the module number that intestazioneTipoRecord
						// added.
						if (isOk) {
							// Testata B
							writeQuadroTipoB(2);
							writeTestaBL(true, campo);
							vQuadroBL_BL =  leggiQuadroWriteDett(vQuadroBL_BL, key, false, "BL", count);
							aKeyOld = key;
							writeRec();
						} else {
							// ANNULLO L'INCREMENTO DEL PROGRESSIVO
							progressivoModulo --;
						}

						//riazzero il contatore
						count = 0;
					}

				}

				count ++;

			}

			// count above 1 means FA or SA modules are waiting in an unwritten record.
			if (count > 1) {
				if (isRead)
					writeRec();
			}

		}

	}

	/**
	 * Sorts the vector in place by the elements' natural order (String order for these lines) and
	 * returns the same vector.
	 */
	public static Vector ordina(Vector vec){

		Object[] array = vec.toArray();
		Arrays.sort(array);
		for (int i = 0; i < array.length; i ++)
			vec.set(i, array[i]);

		return vec;

	}

	/**
	 * Finds lines of aQuadro that start with aKey, splits each into fields and writes them as FA
	 * totals, SA totals or BL details. Each matched line is removed and i stepped back so the next
	 * element is not skipped. For types other than BL the scan stops after the first match, so one
	 * line per key is written; BL writes every match. The count raised inside is local and does
	 * not reach the caller.
	 */
	private Vector leggiQuadroWriteDett(Vector aQuadro, String aKey, boolean isOperazAttive, String aTipo, int count) {
		String[] campo = new String[100];

		aToken = null;

		// Per il quadro BL ordino prima di scrivere i record
		if (aTipo.equals("BL"))
			aQuadro = ordina(aQuadro);

		for (int i = 0; i < aQuadro.size(); i ++) {

			if (aQuadro.elementAt(i).toString().startsWith(aKey)) {
				aToken = new StringTokenizer(aQuadro.elementAt(i).toString(), separatore);
				campo = new String[100];

				int a = 0;
				while ( aToken.hasMoreTokens() ) {
					campo[a] = aToken.nextToken();
					a++;
				}

				// aTipo FA writes fields 3 to 5 of the summary line and FA_N the note fields 6 and
				// 7; FA00 plus count is the module code.
				if (aTipo.startsWith("FA"))
				writeDettaglioFA("FA00" + count, campo, isOperazAttive, aTipo);

				if (aTipo.equals("SA")){

					String aVal =  "SA00" + count; 
					if (count == 10) {
						aVal =  "SA0" + count;
					}

					writeDettaglioImpoSA(aVal, campo);
				}

				if (aTipo.equals("BL"))
					writeTestaBL(false, campo);

				aQuadro.remove(i);
				i--;

			}

			if (aToken != null) {
				if (!aTipo.equals("BL")) {
					count ++;
					break;
				}
			}
		}

		return aQuadro;
	}

	/**
	 * Empties fields 0 and 1 when they hold codNull; callers clear field 2 themselves where
	 * needed.
	 */
	private String[] checkCodNull(String[] campo) {
		if ( campo[0] != null && campo[0].trim().equals(codNull)) 
			campo[0] = "";
		
		if ( campo[1] != null && campo[1].trim().equals(codNull)) 
			campo[1] = "";
		
		return campo;
	}
	
	
	/**
	 * Writes the FA counterparty: PIVA (001), else CF (002), else the box (003); then the active
	 * (004) and passive (005) operation counts when nonzero, and field 2 as 006. The fields come
	 * from the hash value key|active|passive, so field 2 is the third key part.
	 */
	private void writeIntestaFA(String aPrefisso, String[]campo ) {

		campo = checkCodNull(campo); 
		
		if (campo[0] != null && !isEmpty(campo[0]))
			record.append(aPrefisso.concat("001").concat(getBlanckDestra(campo[0])));
		else
			if (campo[1] != null && !isEmpty(campo[1]))
				record.append(aPrefisso.concat("002").concat(getBlanckDestra(campo[1])));
			else
				record.append(aPrefisso.concat("003").concat(isCB()));

		if (checkNP(campo[3]))
			record.append(aPrefisso.concat("004").concat(getBlanckSinistra(campo[3])));

		// Solo se ho un valore
		if (checkNP(campo[4]))
			record.append(aPrefisso.concat("005").concat(getBlanckSinistra(campo[4])));

		if (campo[2] != null && !isEmpty(campo[2]))
			record.append(aPrefisso.concat("006").concat(getBlanckDestra(campo[2])));

	}

	/**
	 * True when the value holds a nonzero amount: null, blank, 0, 0.00 and 0,00 count as zero.
	 * Other zero spellings such as 0.0 pass; callers mostly round with isNP first, which turns
	 * them into 0.
	 */
	private boolean checkNP(String aValore) {

		if (aValore == null || isEmpty(aValore))
			return false;

		if (aValore.trim().equals("0.00") || aValore.trim().equals("0,00") || aValore.trim().equals("0"))
			return false;


		return true;
	}
	
	/**
	 * Active lines use codes 007 to 011 and passive ones 012 to 016: fields 3, 4, 5 of an FA
	 * summary line (imponibile, imposta, IVA non esposta) for aTipo FA, the note fields 6 and 7
	 * for FA_N. Zero values are left out.
	 */
	private void writeDettaglioFA(String aPrefisso, String[]campo, boolean isOperAttive, String aTipo ) {

		String conta = "";

		if (aTipo.equals("FA")) {

			if (checkNP(campo[3])) { //03
				
				// Operazioni attive
				if (isOperAttive)
					conta = "007";
				else
					// Operazioni passive
					conta = "012";
				record.append(aPrefisso.concat(conta).concat(isNP(campo[3])));
			}

			if (checkNP(campo[4])) {

				// Operazioni attive
				if (isOperAttive)
					conta = "008";
				else
					// Operazioni passive
					conta = "013";
				record.append(aPrefisso.concat(conta).concat(isNP(campo[4])));
			}

			if (checkNP(campo[5])) {
				// Operazioni attive
				if (isOperAttive)
					conta = "009";
				else
					// Operazioni passive
					conta = "014";
				record.append(aPrefisso.concat(conta).concat(isNP(campo[5])));
			}

		} else {

			// Imponibile note di variazione
			if (checkNP(campo[6])) {
				
				// Operazioni attive
				if (isOperAttive)
					conta = "010";
				else
					// Operazioni passive
					conta = "015";
				record.append(aPrefisso.concat(conta).concat(isNP(campo[6])));
			}

			// Imposta note di variazione
			if (checkNP(campo[7])) {
				// Operazioni attive
				if (isOperAttive)
					conta = "011";
				else
					// Operazioni passive
					conta = "016";
				record.append(aPrefisso.concat(conta).concat(isNP(campo[7])));
			}

		}
	}
	
	private String isNP(int aValore) {
		return isNP(aValore + "");
	}

	/**
	 * Normalizes an amount for the file: comma to dot, rounded by arrotonda, right-aligned in 16,
	 * dot back to comma. 1234,56 gives 1235; a value arrotonda leaves alone, such as 7 or ,5,
	 * keeps its form.
	 */
	private String isNP(String aValore) {

		aValore = arrotonda(aValore.replace(",", "."));

		return getBlanckSinistra(aValore.toString()).replace(".", ",");
	}


	/**
	 * Rounds a dotted amount to an integer string; values with no dot after the first character
	 * come back trimmed and unchanged, and the integer part must fit an int. Below one unit any
	 * nonzero decimal gives 1 or -1: 0.01 gives 1, and -0.3 gives -1 because the sign is read from
	 * the text while -0 parses to 0.
	 */
	private String arrotonda(String aValore) {
		aValore = aValore.trim();

		if (aValore.indexOf(".") > 0) {

			isNegativo = false;
			if (aValore.startsWith("-"))
				isNegativo = true;

			intero = Integer.parseInt(aValore.substring(0, aValore.indexOf(".")));

			if (intero == 0) {
				// Importi sotto l'unita' diventano 1 (o -1)
				decimal = Integer.parseInt(aValore.substring(aValore.indexOf(".")+1 , aValore.length())); 
				if (decimal > 0) {
					if (isNegativo)
						intero = -1;
					else
						intero = 1;
				}
			} else {
				// With rounding on the first two decimals decide, padded with zeros: 12.5 reads 50
				// and gives 13, 12.499 reads 49 and stays 12, -7.75 gives -8. With rounding off
				// the decimals are dropped.
				if (_IsArrotonda) {
					// i decimali letti come centesimi: ",5" vale 50, ",499" vale 49
					decimal = Integer.parseInt((aValore.substring(aValore.indexOf(".")+1 , aValore.length()) + "00").substring(0, 2)); 
					if (decimal > 49) {
						if (isNegativo)
							intero --;
						else
							intero ++;
					}
				}
			}

			aValore = "" + intero;
		}
		return aValore;
	}
	
	/**
	 * SA header from a hash value key|active|passive: field 1 (CF) as 001 and field 3 (active
	 * count) as 002; field 2, the third key part, is kept in noleggioSA for writeDettaglioImpoSA,
	 * which must follow.
	 */
	private void writeTestaSA(String aPrefisso, String[] campo) {
		if (campo[1] != null)
			setCF(aPrefisso.concat("001"), campo[1]);

		if (campo[3] != null)
			record.append(aPrefisso.concat("002").concat(getBlanckSinistra(campo[3])));

		noleggioSA = "";

		if (campo[2] != null && !isEmpty(campo[2]))
			noleggioSA = campo[2].trim();

	}

	/**
	 * On the first call for a key, writes identity and box fields from the 14 leading getKey_BL
	 * fields: 001 to 006 when field 0 is set, else 007 to 010 from fields 6 to 9, then the BL002
	 * group. Later calls read a BL summary line, where fields 14, 15 and 16 are input fields 10,
	 * 11 and 30 of the key and 17, 18 the summed amount and tax, and write them under the group
	 * chosen by the type code.
	 */
	private void writeTestaBL(boolean isFirst, String[]campo) {

		String aPrefisso = "BL001";

		campo = checkCodNull(campo);
		
		
		if (isFirst) {

			if (!isEmpty(campo[0])) {
				getDoubleString(aPrefisso.concat("001"), campo[0], true);
				getDoubleString(aPrefisso.concat("002"), campo[1], true);
				setData(aPrefisso.concat("003"), campo[2]);
				getDoubleString(aPrefisso.concat("004"), campo[3], true);
				record.append(aPrefisso.concat("005").concat(getBlanckDestra(campo[4])));
				record.append(aPrefisso.concat("006").concat(isNP(campo[5])));
			} else
				if (!isEmpty(campo[6])) {

					getDoubleString(aPrefisso.concat("007"), campo[6], true);
					getDoubleString(aPrefisso.concat("008"), campo[7], true);
					record.append(aPrefisso.concat("009").concat(isNP(campo[8])));
					getDoubleString(aPrefisso.concat("010"), campo[9], true);
				}

			aPrefisso = "BL002";

			if (!isEmpty(campo[10])) {
				getDoubleString(aPrefisso.concat("001"), campo[10], true);
			}

			// Only the first of fields 11, 12 and 13 equal to S sets a box.
			if (campo[11].trim().equals("S"))
				record.append(aPrefisso.concat("002").concat(isCB()));

			else if (campo[12].trim().equals("S"))
				record.append(aPrefisso.concat("003").concat(isCB()));

			else if (campo[13].trim().equals("S"))
				record.append(aPrefisso.concat("004").concat(isCB()));

		} else {


			// An operation type A is passive and any other active; the side chooses between the
			// BL003/BL004 and BL006/BL007 groups.
			String tipoOperz = campo[14].trim();
			boolean isAttivo = true;

			// Operazione di tipo "A": passiva
			if (tipoOperz.equalsIgnoreCase("A"))
				isAttivo = false;

			String tipoDoc = campo[15].trim(); // Tip. Doc.
			String tipoImpo = campo[16].trim(); // Tip. Imponibile
			String importo = campo[17]; // Imponibile
			String imposta = campo[18]; // Imposta

			if (tipoImpo.equals("BL30")) {
				if (isAttivo)
					aPrefisso = "BL003";
				else
					aPrefisso = "BL006";

				if (checkNP(importo))
					record.append(aPrefisso.concat("001").concat(isNP(importo)));
				if (checkNP(imposta))
					record.append(aPrefisso.concat("002").concat(isNP(imposta)));

			} else
				if (tipoImpo.equals("BL41")) {
					if (isAttivo)
						aPrefisso = "BL004";
					else
						aPrefisso = "BL007";

					if (checkNP(importo))
						record.append(aPrefisso.concat("001").concat(isNP(importo)));

				} else
					if (tipoImpo.equals("BL42")) {
						aPrefisso = "BL004";

						if (checkNP(importo))
							record.append(aPrefisso.concat("002").concat(isNP(importo)));

					} else
						if (tipoImpo.equals("BL50")) {

							// BL50 amounts go to BL005 or BL008 by operation type and document
							// type; other combinations write nothing.
							aPrefisso = "";

							if ((tipoOperz.equalsIgnoreCase("C") && tipoDoc.equals("ND")) ||
									 (tipoOperz.equalsIgnoreCase("A") && tipoDoc.equals("NC"))) 
								aPrefisso = "BL005";
							else
								if ((tipoOperz.equalsIgnoreCase("C") && tipoDoc.equals("NC")) ||
										 (tipoOperz.equalsIgnoreCase("A") && tipoDoc.equals("ND"))) 
									aPrefisso = "BL008";

							if (!aPrefisso.trim().equals("")) {

								if (checkNP(importo))
									record.append(aPrefisso.concat("001").concat(isNP(importo)));

								if (checkNP(imposta))
									record.append(aPrefisso.concat("002").concat(isNP(imposta)));

							}

						}

		}

	}

	/**
	 * Writes the SA total (field 3 of the DF summary line) as 003 and, when set, the noleggioSA
	 * value saved by writeTestaSA as 004.
	 */
	private void writeDettaglioImpoSA(String aPrefisso, String[]campo) {

		if (campo[3] != null) 
			record.append(aPrefisso.concat("003").concat(isNP(campo[3])));

		if (!isEmpty(noleggioSA))
			record.append(aPrefisso.concat("004").concat(getBlanckDestra(noleggioSA)));

	}

	/**
	 * Sums the lines of a section per counterparty key. A run of equal keys accumulates in local
	 * totals; on a key change the finished key's totals go to vHashTmp, a summary line
	 * key|imponibile|imposta|IVA non esposta|note imponibile|note imposta goes to vQuadroAggr and
	 * the operation counts go to vHashQuadro through setKeyHash. The last key is flushed after the
	 * loop, and a null vHashQuadro only feeds the input totals.
	 */
	private int aggregata(Vector vQuadro, Vector vQuadroAggr, String aTipoDoc, Hashtable vHashQuadro, String aKEY, boolean anIncludiSoloTipoDoc, String AttivoPassivo, String aPrefisso   ) {

		String key = "";
		String keyOld = "";
		BigDecimal totOperazImponib = new BigDecimal(0);
		BigDecimal totImposta = new BigDecimal(0);
		BigDecimal totOperazIVAnonEsposta = new BigDecimal(0);
		BigDecimal totNoteVarDebControp = new BigDecimal(0);
		BigDecimal totImpostaNoteVarDeb = new BigDecimal(0);
		int numOperazAttiva = 0;
		int numOperazPassive = 0;
		String flagIVANonEsposta = "";
		String tipoDoc = "";
		String linea = "";
		String aVal = "";
		int numOp = 0;

		boolean isActive_csv = false;
		boolean isActive_txt = false;

		boolean importoNeg = false;
		boolean impostaNeg = false;

		BigDecimal II_Campo_12 = new BigDecimal(0);
		BigDecimal II_Campo_13 = new BigDecimal(0);

		clear_var();

		Hashtable vHashTmp = new Hashtable();

		String[] campo = new String[100];
		for (int i = 0; i < vQuadro.size(); i ++) {

			campo = creaCampo(vQuadro.elementAt(i).toString());
			
			setCampoErrore(campo);
			
			// A PIVA of eleven zeros is replaced by pivaNull so the key part is not blank;
			// gestioneHashTable empties it on output.
			if (campo[1].trim().equals("00000000000"))
				campo[1] = pivaNull;

			if (campo[33] == null)
				campo[33] = "";
			if (campo[34] == null)
				campo[34] = "";
			
			if (campo[33].trim().equalsIgnoreCase("S") || campo[34].trim().equalsIgnoreCase("S")) {
				campo[1] = codNull;
				campo[2] = codNull;
			}

			tipoDoc = campo[11].trim();
			// With anIncludiSoloTipoDoc only lines of document type aTipoDoc take part; otherwise
			// all do, and those of aTipoDoc also feed the note totals.
			if (!anIncludiSoloTipoDoc || (tipoDoc.equals(aTipoDoc))) {

				isActive_csv = true;
				// Conteggio totali di input
				if (_IsCreaTot_csv) {
					somma(campo, "1");
				}
				if (vHashQuadro == null)
					continue;


				// Gestione Segno
				importoNeg = false;
				impostaNeg = false;
				// A minus sign at either end marks a negative amount; it is removed before
				// rounding and applied again to the BigDecimal: 150,00- gives 150 and then -150.
				strCampo12 = campo[12].trim();
				strCampo13 = campo[13].trim();

				if (strCampo12.trim().startsWith("-") || strCampo12.trim().endsWith("-")) {
					importoNeg = true;
					strCampo12 = strCampo12.replace("-", "");
				}

				if (strCampo13.trim().startsWith("-") || strCampo13.trim().endsWith("-")) {
					impostaNeg = true;
					strCampo13 = strCampo13.replace("-", "");
				}

				// Importo operazioni effettuate
				strCampo12 = isNP(strCampo12).trim();
				// Importo IVA Euro
				strCampo13 = isNP(strCampo13).trim();


				II_Campo_12 = new BigDecimal(strCampo12);
				II_Campo_13 = new BigDecimal(strCampo13);

				if (importoNeg)
					II_Campo_12 = II_Campo_12.multiply(new BigDecimal("-1"));

				if (impostaNeg)
					II_Campo_13 = II_Campo_13.multiply(new BigDecimal("-1"));

				// Tests the rounded unsigned strings, so a line whose amounts both round to 0 is
				// excluded.
				if (!checkNP(strCampo12) && !checkNP(strCampo13)) {
					System.out.println("ESCLUSA X IMPORTI A ZERO: " + vQuadro.elementAt(i).toString());
					setVecEsclusi(campo, "ESCLUSA X IMPORTI A ZERO");
					continue;
				}

				// Unlike dettagliata, SE and FN credit notes are kept here when field 27 is S.
				if ((campo[0].trim().equals("SE") || campo[0].trim().equals("FN"))  && campo[11].trim().equals("NC") && !campo[27].trim().equals("S")) {
					setVecEsclusi(campo, "ESCLUSA Nota di Credito per Stranieri");
					System.out.println("ESCLUSA Nota di Credito per Stranieri: " + vQuadro.elementAt(i).toString());
					continue;
				}

				// Compongo la key
				if (aKEY.equals("0"))
					key = (campo[1]) + separatore + (campo[2]) + separatore + (campo[4]);
				else {
					// Key types other than 0 group by getKey_BL, type 0 by fields 1, 2 and 4; type
					// 2 keeps only field 29 = S and type 3 only field 29 = M.
					key = getKey_BL(campo);
					if (aKEY.equals("2") && !(campo[29].trim().equals("S"))) {
						System.out.println("ESCLUSA X Acquisti servizi da sogg. non residenti: " + vQuadro.elementAt(i).toString());
						setVecEsclusi(campo, "ESCLUSA X Acquisti servizi da sogg. non residenti");
						continue;
					} else
						if (aKEY.equals("3") && !(campo[29].trim().equals("M"))) {
							System.out.println("ESCLUSA X Acquisti servizi da sogg. non residenti: " + vQuadro.elementAt(i).toString());
							setVecEsclusi(campo, "ESCLUSA X Acquisti servizi da sogg. non residenti");
							continue;
						}
				}
				
				// Same year rule as dettagliata: campo[8] must end with SO element 13.
				if (!campo[8].trim().endsWith(vIntestazSO_Campo.elementAt(13).toString().trim())){
					System.out.println("Se l'anno della data di registrazione è diversa dall'anno del quadro SO allora scarto il record ");
					System.out.println("ESCLUSA X Acquisti servizi da sogg. non residenti: " + vQuadro.elementAt(i).toString());
					setVecEsclusi(campo, "Anno della data di registrazione diversa dall'anno del quadro SO");
					continue;
				}

				isActive_txt = true;
				// Conteggio totali di output
				if (_IsCreaTot_txt) {
					somma(campo, "2");
				}

				// Field 3 = S sends the amount to the IVA non esposta total instead of the
				// imponibile.
				flagIVANonEsposta = campo[3].trim();

				// Conteggia numero operaz attive e passive
				if (!key.equals(keyOld) && !isEmpty(keyOld)) {
					// The previous key's counts are flushed before the current line is added, so
					// each key receives only its own lines.
					setKeyHash(vHashQuadro, keyOld, aVal, numOperazAttiva, aKEY, numOperazPassive);
					// riazzero
					numOperazAttiva = 0;
					numOperazPassive = 0;
				}

				// Adesso controllo se è Attivo o passivo
				if (AttivoPassivo.equals("A")) {

					// Operation count of the line, field 31 on the active side and field 32 on the
					// passive side; 0 counts as one operation, and a non-integer value throws.
					numOp = Integer.parseInt(campo[31].trim());
					if (numOp == 0)
						numOp = 1;

					numOperazAttiva = numOperazAttiva + numOp;
				}
				else
					if (AttivoPassivo.equals("P")) {
						numOp = Integer.parseInt(campo[32].trim());
						if (numOp == 0)
							numOp = 1;
						numOperazPassive = numOperazPassive + numOp;
					}
					else {
						if (aTipoDoc.equals("NC")) 
							numOperazAttiva = numOperazAttiva + Integer.parseInt(campo[31].trim()); 
						else
							numOperazPassive = numOperazPassive + Integer.parseInt(campo[32].trim());
					}


				// Gestisco la chiave
				if (!key.equals(keyOld)) {
					// A new key starts its totals from the current line; the same key adds to
					// them.
					if (!isEmpty(keyOld)) {

						// The finished key already appeared in this call: its stored totals are
						// added back and its earlier summary lines removed, so vQuadroAggr keeps
						// one line per key; K with 100, then L, then K with 50 leaves one K line
						// with 150.
						if (vHashTmp.containsKey(keyOld)) {
							String aVal_0 = vHashTmp.get(keyOld).toString();
							StringTokenizer aStk_0 = new StringTokenizer(aVal_0, separatore, false);
							String tok_0 = "";
							int c = 0;
							while (aStk_0.hasMoreTokens()) {
								tok_0 = aStk_0.nextToken();
								if (c == 0)
									totOperazImponib = totOperazImponib.add(new BigDecimal(tok_0));
								if (c == 1)
									totImposta = totImposta.add(new BigDecimal(tok_0));
								if (c == 2)
									totOperazIVAnonEsposta = totOperazIVAnonEsposta.add(new BigDecimal(tok_0));
								if (c == 3)
									totNoteVarDebControp = totNoteVarDebControp.add(new BigDecimal(tok_0));
								if (c == 4)
									totImpostaNoteVarDeb = totImpostaNoteVarDeb.add(new BigDecimal(tok_0));
								c = c +1;
							}

							for (int z = 0; z < vQuadroAggr.size(); z ++) {

								if (vQuadroAggr.elementAt(z).toString().startsWith(keyOld))
									vQuadroAggr.remove(z--);

							}

							vHashTmp.put(keyOld, totOperazImponib.toString()+ separatore + totImposta + separatore + 
									totOperazIVAnonEsposta + separatore + totNoteVarDebControp.toString() +
									separatore + totImpostaNoteVarDeb.toString() );
						} else
							vHashTmp.put(keyOld, totOperazImponib.toString()+ separatore + totImposta + separatore + 
									totOperazIVAnonEsposta + separatore + totNoteVarDebControp.toString() +
									separatore + totImpostaNoteVarDeb.toString() );

						linea = keyOld + separatore + totOperazImponib.toString() + separatore + totImposta + separatore + 
								totOperazIVAnonEsposta + separatore + totNoteVarDebControp.toString() + separatore +
								totImpostaNoteVarDeb.toString();
						
						vQuadroAggr.add(linea);
					}

					if (flagIVANonEsposta.equals("S")) {
						totOperazIVAnonEsposta = II_Campo_12;
						totOperazImponib = new BigDecimal(0);
					} else {
						totOperazIVAnonEsposta = new BigDecimal(0);
						totOperazImponib = II_Campo_12;
					}

					totImposta = II_Campo_13;

					totNoteVarDebControp = new BigDecimal(0);
					totImpostaNoteVarDeb = new BigDecimal(0);

					if (tipoDoc.equals(aTipoDoc)) { 
						totNoteVarDebControp = II_Campo_12;
						totImpostaNoteVarDeb = II_Campo_13;
					}
					keyOld = key;

				} else {

					if (flagIVANonEsposta.equals("S")) {
						totOperazIVAnonEsposta = totOperazIVAnonEsposta.add(II_Campo_12);
					} else {
						totOperazImponib = totOperazImponib.add(II_Campo_12);
					}

					totImposta = totImposta.add(II_Campo_13);

					// Totale Imponibile note di variazioni
					if (tipoDoc.equals(aTipoDoc)) {
						totNoteVarDebControp = totNoteVarDebControp.add(II_Campo_12);
						totImpostaNoteVarDeb = totImpostaNoteVarDeb.add(II_Campo_13);
					}

				}

			}
		} 

		// Flushes the last key the same way as a key change, together with its operation counts.
		if (!isEmpty(keyOld)) {

			if (vHashTmp.containsKey(keyOld)) {
				String aVal_0 = vHashTmp.get(keyOld).toString();
				StringTokenizer aStk_0 = new StringTokenizer(aVal_0, separatore, false);
				String tok_0 = "";
				int c = 0;
				while (aStk_0.hasMoreTokens()) {
					tok_0 = aStk_0.nextToken();
					if (c == 0)
						totOperazImponib = totOperazImponib.add(new BigDecimal(tok_0));
					if (c == 1)
						totImposta = totImposta.add(new BigDecimal(tok_0));
					if (c == 2)
						totOperazIVAnonEsposta = totOperazIVAnonEsposta.add(new BigDecimal(tok_0));
					if (c == 3)
						totNoteVarDebControp = totNoteVarDebControp.add(new BigDecimal(tok_0));
					if (c == 4)
						totImpostaNoteVarDeb = totImpostaNoteVarDeb.add(new BigDecimal(tok_0));
					c = c +1;
				}

				for (int z = 0; z < vQuadroAggr.size(); z ++) {
					if (vQuadroAggr.elementAt(z).toString().startsWith(keyOld))
						vQuadroAggr.remove(z--);
				}

				vHashTmp.put(keyOld, totOperazImponib.toString()+ separatore + totImposta + separatore + 
						totOperazIVAnonEsposta + separatore + totNoteVarDebControp.toString() +
						separatore + totImpostaNoteVarDeb.toString() );
			} else
				vHashTmp.put(keyOld, totOperazImponib.toString()+ separatore + totImposta + separatore + 
						totOperazIVAnonEsposta + separatore + totNoteVarDebControp.toString() +
						separatore + totImpostaNoteVarDeb.toString()  );

			linea = keyOld + separatore + totOperazImponib.toString() + separatore + totImposta + separatore + 
					totOperazIVAnonEsposta + separatore + totNoteVarDebControp.toString() +
					separatore + totImpostaNoteVarDeb.toString();


			vQuadroAggr.add(linea);
			setKeyHash(vHashQuadro, keyOld, aVal, numOperazAttiva, aKEY, numOperazPassive);			
		}

		if (_IsCreaTot_csv) {
			if (isActive_csv)
				stampa_tot(aPrefisso, "1");
		}

		if (_IsCreaTot_txt) {
			if (isActive_txt)
				stampa_tot(aPrefisso, "2");
		}
		
		campoErrore = "";
		// Returns the active count of the last key only; aggregataGen does not use it.
		return numOperazAttiva;
	}

	/**
	 * Resets the section totals before each section.
	 */
	private void clear_var () {

		totImponib_csv = new BigDecimal(0);
		totImposta_csv = new BigDecimal(0);
		totOperaz_csv = 0;
		totOperazIVAnonEsposta_csv = 0;

		totImponib_txt = new BigDecimal(0);
		totImposta_txt = new BigDecimal(0);
		totOperaz_txt = 0;
		totOperazIVAnonEsposta_txt = 0;

	}

	/**
	 * Adds one line to the section totals: type 1 from the raw amounts with commas turned to dots,
	 * type 2 from rounded ones. Credit notes (field 11 NC) are subtracted, and field 3 = S is
	 * counted as IVA non esposta.
	 */
	private void somma(String[] campo, String aTipo) {

		importoNeg_Sum = false;
		impostaNeg_Sum = false;
		strCampo12 = campo[12];
		strCampo13 = campo[13];

		// Solo per Aggregata gestisco il segno
		if (_TipoGestione.equals("Aggregata")) {
			// Aggregated runs accept a minus at either end and apply it again after parsing.
			if (strCampo12.trim().startsWith("-") || strCampo12.trim().endsWith("-")) {
				importoNeg_Sum = true;
				strCampo12 = strCampo12.replace("-", "");
			}

			if (strCampo13.trim().startsWith("-") || strCampo13.trim().endsWith("-")) {
				impostaNeg_Sum = true;
				strCampo13 = strCampo13.replace("-", "");
			}
		} else {
			// In detailed mode a negative amount is refused: parsing that text throws
			// NumberFormatException, which ends the run and is reported by letturaFileCsv with the
			// line in campoErrore.
			System.out.println("***" + campo[0] + "|" + campo[1] + "|" + campo[2] + "|" + campo[3]+"|" +
							   campo[4]+"|"+campo[5]+"|"+campo[6]+"|" + campo[7]+"|"+campo[8]+"|");
			// Non consento numeri negativi in gestione Dettagliata
			if (strCampo12.trim().startsWith("-") || strCampo12.trim().endsWith("-") ||
				strCampo13.trim().startsWith("-") || strCampo13.trim().endsWith("-") 
				) 
				II_Campo_12_Sum = new BigDecimal("ERRORE NEGATIVO NEL DETTAGLIO");
		}

		if (aTipo.equals("1")) {
			II_Campo_12_Sum = new BigDecimal(getReplace(strCampo12));
			II_Campo_13_Sum = new BigDecimal(getReplace(strCampo13));
		} else {
			II_Campo_12_Sum = new BigDecimal(isNP(strCampo12).trim());
			II_Campo_13_Sum = new BigDecimal(isNP(strCampo13).trim());
		}

		// Solo per Aggregata può diventare negativo
		if (_TipoGestione.equals("Aggregata")) {
			if (importoNeg_Sum)
				II_Campo_12_Sum = II_Campo_12_Sum.multiply(new BigDecimal("-1"));

			if (impostaNeg_Sum)
				II_Campo_13_Sum = II_Campo_13_Sum.multiply(new BigDecimal("-1"));
		}

		_Importo = II_Campo_12_Sum;
		_Imposta = II_Campo_13_Sum;

		// Credit notes enter the totals with their sign reversed, so a NC of 100 lowers the
		// imponibile total by 100.
		if (campo[11].trim().equalsIgnoreCase("NC")) {
			_Importo = _Importo.multiply(new BigDecimal("-1"));
			_Imposta = _Imposta.multiply(new BigDecimal("-1"));
		}


		if (aTipo.equals("1")) {
			totImponib_csv = totImponib_csv.add(_Importo);
			// Importo IVA Euro
			totImposta_csv = totImposta_csv.add(_Imposta);
			totOperaz_csv ++;
			if (campo[3].trim().equals("S"))
				totOperazIVAnonEsposta_csv ++;
		} else {
			totImponib_txt = totImponib_txt.add(_Importo);
			// Importo IVA Euro
			totImposta_txt = totImposta_txt.add(_Imposta);
			totOperaz_txt ++;
			if (campo[3].trim().equals("S"))
				totOperazIVAnonEsposta_txt ++;
		}

	}

	/**
	 * Type 2 appends the excluded lines collected since the last call to _Diag.txt (titles, count,
	 * one line each) and clears vecEsclusi; with no exclusions nothing happens, and failures are
	 * ignored. Any other type writes the section's input totals into the open Tot_In file.
	 */
	private void stampa_tot(String aPrefisso, String aTipo) {

		if (aTipo.equals("2")) {

			String nomeFile = _NomeFileOut + "_Diag.txt";
			try {

				if (vecEsclusi.size() > 0) {
					// Creo il file di diagnostica, o lo continuo per il quadro successivo
					fileTotOut = new RandomAccessFile(nomeFile, "rw");
					// Seeks to the end so each section adds to the file; creaFile deletes it at
					// the start of a run.
					fileTotOut.seek(fileTotOut.length());
	
					record_TotOut = new StringBuffer();
					record_TotOut.append("################ DIAGNOSTICA DEI RECORD ESCLUSI IN OUTPUT #########################");
					writeRec("2");
					record_TotOut.append("######### TIPO ELABORAZIONE: ".concat(_TipoElaborazione.trim().toUpperCase()));
					writeRec("2");
					record_TotOut.append("######### TIPO GESTIONE    : ".concat(_TipoGestione.trim().toUpperCase()));
					writeRec("2");
					writeRec("2");
	
					record_TotOut.append("************* RECORD ESCLUSI :" + vecEsclusi.size() + " ************");
					writeRec(aTipo);
					for (int i = 0; i < vecEsclusi.size(); i ++) {
						record_TotOut.append(vecEsclusi.elementAt(i).toString());
						writeRec(aTipo);
					}
					record_TotOut.append("\r");
					record_TotOut.append("\n");
					writeRec(aTipo);
					// Pulisco x ogni singola scrittura dati
					vecEsclusi.clear();
					fileTotOut.close();
				}
			} catch (Exception e) {}

		} else {
			String aTotOperaz = "" + totOperaz_csv;
			String aTotImponib = "" + totImponib_csv;
			String aTotImposta = "" + totImposta_csv;
			String aTotOperazIVAnonEsposta =  "" + totOperazIVAnonEsposta_csv;

			// Creo stringa di stampa
			String _1 = "##Tipo Record :";
			String _2 = "       Totale Operazioni :";
			String _3 = "       Totale Imponibile :";
			String _4 = "       Totale Imposta :";
			String _5 = "       Record con Iva non esposta:";

			record_TotIn.append(_1.concat(aPrefisso));
			writeRec(aTipo);
			record_TotIn.append(_2.concat(aTotOperaz));
			writeRec(aTipo);
			record_TotIn.append(_3.concat(aTotImponib));
			writeRec(aTipo);
			record_TotIn.append(_4.concat(aTotImposta));
			writeRec(aTipo);
			record_TotIn.append(_5.concat(aTotOperazIVAnonEsposta));
			writeRec(aTipo);
		}

	}

	/**
	 * Stores key|active|passive for the key, adding counts already stored. The counts follow the
	 * key's fields: tokens 3 and 4 for a three-field key, tokens 17 and 18 for a getKey_BL key,
	 * whose trailing separator leaves an empty token that StringTokenizer skips.
	 */
	private void setKeyHash(Hashtable vHashQuadro, String keyOld, String aVal, int numAttiva, String aKEY, int numPassive) {

		if (vHashQuadro.containsKey(keyOld)) {
			aVal = vHashQuadro.get(keyOld).toString();
			aStringTokenizer = new StringTokenizer(aVal, separatore, false);
			tok = "";
			int c = 0;
			while (aStringTokenizer.hasMoreTokens()) {
				tok = aStringTokenizer.nextToken();

				if (aKEY.equals("0")) {
					if (c == 3)
						numAttiva = numAttiva +  Integer.parseInt(tok);
					if (c == 4)
						numPassive = numPassive +  Integer.parseInt(tok);
				} else {
					if (c ==  17)
						numAttiva = numAttiva +  Integer.parseInt(tok);
					if (c ==  18)
						numPassive = numPassive +  Integer.parseInt(tok);
				}

				c = c +1;
			}
			aVal = keyOld + getKeyHash(numAttiva,numPassive);
			vHashQuadro.put(keyOld, aVal);
		} else
			vHashQuadro.put(keyOld, keyOld + getKeyHash(numAttiva,numPassive) );

	}

	/**
	 * Separator-led suffix of the two counts, e.g. |3|0.
	 */
	private String getKeyHash(int _numOperazAttiva, int _numOperazPassive) {
		return separatore + _numOperazAttiva + separatore + _numOperazPassive;
	}

	/**
	 * Builds a 17-field key with a separator after each field: fields 14 to 19, 22 to 29, then 10,
	 * 11 and 30; a missing field shows as null in the text.
	 */
	private String getKey_BL(String[] campo) {

		return campo[14] + separatore + campo[15] + separatore + campo[16] + separatore + campo[17] +
				separatore + campo[18] + separatore + campo[19] + separatore + campo[22] + separatore + campo[23] +
				separatore + campo[24] + separatore + campo[25] + separatore + campo[26] + separatore + campo[27] +
				separatore + campo[28] + separatore + campo[29] + separatore + campo[10] + separatore + campo[11] + separatore + campo[30] + separatore;
	}

	/**
	 * Comma decimal separator to dot so BigDecimal can parse it.
	 */
	private String getReplace(String aVal) {
		return aVal.trim().replace(",", ".");
	}

	/**
	 * Splits a line on the separator into a 1000-slot array; slots past the last field stay null,
	 * and empty fields are widened first so each value keeps its index.
	 */
	private String[] creaCampo(String linea){

		String[] campo = new String[1000];
		String del = "X";
		String delPrec = "X";
		int r = 0;
		
		// metto uno spazio nei campi vuoti per non perderli
		linea = linea.replace("||", "| |");

		aStringTokenizer = new StringTokenizer(linea, separatore);
		int i = 0;
		while ( aStringTokenizer.hasMoreTokens() ) {
			campo[r] = aStringTokenizer.nextToken();

			r ++;
			i ++;

		}

		return campo;
	}

	/**
	 * FE module: PIVA (001), else CF (002), else the box (003); field 3 = S sets box 004 and
	 * forces the tax to 0; then field 4, box 006, dates 007 and 008, number 009 and amounts 010 to
	 * 012 through setImportoImposta.
	 */
	private void recordDettaglioFE(String aPrefisso, String[]campo ) {
		campo = checkCodNull(campo);
		
		// Field 2 is cleared here because checkCodNull handles only fields 0 and 1.
		if (campo[1].trim().equals(codNull))
			campo[1] = "";
		if (campo[2].trim().equals(codNull))
			campo[2] = "";

		// P. IVA
		if (!isEmpty(campo[1]))
			setPIVA(aPrefisso.concat("001"), campo[1]);
		else
			if (!isEmpty(campo[2])) {
				setCF(aPrefisso.concat("002"), campo[2]);
			} else {
				// Metto un CB 
				record.append(aPrefisso.concat("003").concat(isCB()));
			}

		if (campo[3].trim().equals("S")) {
			record.append(aPrefisso.concat("004").concat(isCB()));
			campo[13] = "0";
		}

		if (!isEmpty(campo[4]))
			record.append(aPrefisso.concat("005").concat(getBlanckDestra(campo[4])));

		if (campo[5].trim().equals("S"))
			record.append(aPrefisso.concat("006").concat(isCB()));

		// Data Registrazione
		setData(aPrefisso.concat("007"), campo[7]);

		// Data Documento
		setData(aPrefisso.concat("008"), campo[8]);

		// Numero Documento
		if (!isEmpty(campo[9]))
			record.append(aPrefisso.concat("009").concat(getBlanckDestra(campo[9])));

		setImportoImposta(aPrefisso.concat("010"),	campo[12], aPrefisso.concat("011"), campo[13], aPrefisso.concat("012"));

	}

	/**
	 * FR module: PIVA or box 002, dates, box 005 with zero tax when field 3 is S, box 006 when
	 * field 6 is S, otherwise box 007 when a PIVA exists and field 5 is S, then amounts 008 to
	 * 010.
	 */
	private void recordDettaglioFR(String aPrefisso, String[]campo ) {
		campo = checkCodNull(campo);
		
		if (campo[1].trim().equals(codNull))
			campo[1] = "";
		if (campo[2].trim().equals(codNull))
			campo[2] = "";

		if (!isEmpty(campo[1]))
			setPIVA(aPrefisso.concat("001"), campo[1]);
		else
			// Metto un CB
			record.append(aPrefisso.concat("002").concat(isCB()));

		// Data Registrazione
		setData(aPrefisso.concat("003"), campo[7]);

		// Data Documento
		setData(aPrefisso.concat("004"), campo[8]);

		if (campo[3].trim().equals("S")) {
			record.append(aPrefisso.concat("005").concat(isCB()));
			campo[13] = "0";
		}

		// IVA assolta
		if (campo[6].trim().equals("S"))
			record.append(aPrefisso.concat("006").concat(isCB()));
		else
			if (!isEmpty(campo[1]) && campo[5].trim().equals("S"))
				record.append(aPrefisso.concat("007").concat(isCB()));

		setImportoImposta(aPrefisso.concat("008"),	campo[12], aPrefisso.concat("009"), campo[13], aPrefisso.concat("010"));
	}

	/**
	 * NE module: PIVA or CF, dates, document number and amounts 006 to 008.
	 */
	private void recordDettaglioNE(String aPrefisso, String[]campo ) {
		campo = checkCodNull(campo);
		
		if (campo[1].trim().equals(codNull))
			campo[1] = "";
		if (campo[2].trim().equals(codNull))
			campo[2] = "";

		if (!isEmpty(campo[1]))
			setPIVA(aPrefisso.concat("001"), campo[1]);
		else
			setCF(aPrefisso.concat("002"), campo[2]);

		// Data Registrazione
		setData(aPrefisso.concat("003"), campo[7]);

		// Data Documento
		setData(aPrefisso.concat("004"), campo[8]);

		record.append(aPrefisso.concat("005").concat(getBlanckDestra(campo[9])));

		// Nota di credito: importi negativi
		if (campo[11].trim().equalsIgnoreCase("NC")) {

			// Credit notes get a leading minus so setImportoImposta writes negative values; field
			// 12 arrives rounded and padded from dettagliata, so trimming first gives e.g. -150.
			campo[12] = "-" + campo[12].trim();
			campo[13] = "-" + campo[13].trim();
		}

		setImportoImposta(aPrefisso.concat("006"),	campo[12], aPrefisso.concat("007"), campo[13], aPrefisso.concat("008"));

	}

	/**
	 * Same as NE without the document number; PIVA (001) is written even when empty.
	 */
	private void recordDettaglioNR(String aPrefisso, String[]campo ) {
		campo = checkCodNull(campo);
		
		if (campo[1].trim().equals(codNull))
			campo[1] = "";
		if (campo[2].trim().equals(codNull))
			campo[2] = "";

		// P. IVA
		setPIVA(aPrefisso.concat("001"), campo[1]);

		// Data Registrazione
		setData(aPrefisso.concat("002"), campo[7]);

		// Data Documento
		setData(aPrefisso.concat("003"), campo[8]);


		// Nota di credito: importi negativi
		if (campo[11].trim().equalsIgnoreCase("NC")) {
			campo[12] = "-" + campo[12].trim();
			campo[13] = "-" + campo[13].trim();
		}

		setImportoImposta(aPrefisso.concat("004"), campo[12], aPrefisso.concat("005"), campo[13], aPrefisso.concat("006"));

	}

	/**
	 * DF module: CF, date, amount (a zero amount is written as 0), box 004 when field 4 is set and
	 * box 005 when the amount exceeds 999999.
	 */
	private void recordDettaglioDF(String aPrefisso, String[]campo ) {
		campo = checkCodNull(campo);
		
		if (campo[1].trim().equals(codNull))
			campo[1] = "";
		
		if (campo[2].trim().equals(codNull))
			campo[2] = "";

		setCF(aPrefisso.concat("001"), campo[2]);
		// Data Fattura
		setData(aPrefisso.concat("002"), campo[8]);

		boolean isConfermaImporto = false;

		BigDecimal valore = new BigDecimal(getReplace(campo[12]));
		if (valore.compareTo(new BigDecimal("0"))  == 0) {
			// Riga BLANCK
			record.append(aPrefisso.concat("003").concat(getBlanckSinistra("0")));
		} else {
			record.append(aPrefisso.concat("003").concat(isNP(campo[12])));

			if (valore.compareTo(new BigDecimal("999999")) > 0) {
				isConfermaImporto = true;
			}
		}


		if (!isEmpty(campo[4]))	{
			record.append(aPrefisso.concat("004").concat(isCB()));
		}

		if (isConfermaImporto) {
			record.append(aPrefisso.concat("005").concat(isCB()));
		}
	}

	/**
	 * FN module: identity from fields 14 to 19 (001 to 006) when field 14 is set, otherwise from
	 * fields 22 to 25 (007 to 010) when field 22 is set; then dates, document number, field 4 and
	 * amounts 015 to 017.
	 */
	private void recordDettaglioFN(String aPrefisso, String[]campo ) {
		campo = checkCodNull(campo);
		if (campo[1].trim().equals(codNull))
			campo[1] = "";
		if (campo[2].trim().equals(codNull))
			campo[2] = "";

		if (!isEmpty(campo[14])) {

			getDoubleString(aPrefisso.concat("001"), campo[14], true);

			getDoubleString(aPrefisso.concat("002"), campo[15], true);

			setData(aPrefisso.concat("003"), campo[16]);

			getDoubleString(aPrefisso.concat("004"), campo[17], true);

			record.append(aPrefisso.concat("005").concat(getBlanckDestra(campo[18])));

			record.append(aPrefisso.concat("006").concat(getBlanckSinistra(campo[19])));

		} else if (!isEmpty(campo[22])) {

			getDoubleString(aPrefisso.concat("007"), campo[22], true);

			getDoubleString(aPrefisso.concat("008"), campo[23], true);

			record.append(aPrefisso.concat("009").concat(getBlanckSinistra(campo[24])));

			getDoubleString(aPrefisso.concat("010"), campo[25], true);

		} 

		// Data Registrazione
		setData(aPrefisso.concat("011"), campo[7]);

		// Data Documento
		setData(aPrefisso.concat("012"), campo[8]);

		// Numero Documento
		if (!isEmpty(campo[9]))
			record.append(aPrefisso.concat("013").concat(getBlanckDestra(campo[9])));

		if (!isEmpty(campo[4]))
			record.append(aPrefisso.concat("014").concat(getBlanckDestra(campo[4])));

		setImportoImposta(aPrefisso.concat("015"), campo[12], aPrefisso.concat("016"), campo[13], aPrefisso.concat("017"));
	}

	/**
	 * Same layout as FN with field 26 added as 011, so the dates and number move up one code.
	 */
	private void recordDettaglioSE(String aPrefisso, String[]campo ) {
		campo = checkCodNull(campo);
		if (campo[1].trim().equals(codNull))
			campo[1] = "";
		if (campo[2].trim().equals(codNull))
			campo[2] = "";

		if (!isEmpty(campo[14])) {

			getDoubleString(aPrefisso.concat("001"), campo[14], true);

			getDoubleString(aPrefisso.concat("002"), campo[15], true);

			setData(aPrefisso.concat("003"), campo[16]);

			getDoubleString(aPrefisso.concat("004"), campo[17], true);

			record.append(aPrefisso.concat("005").concat(getBlanckDestra(campo[18])));

			record.append(aPrefisso.concat("006").concat(getBlanckSinistra(campo[19])));

		} else if (!isEmpty(campo[22])) {

			getDoubleString(aPrefisso.concat("007"), campo[22], true);

			getDoubleString(aPrefisso.concat("008"), campo[23], true);

			record.append(aPrefisso.concat("009").concat(getBlanckSinistra(campo[24])));

			getDoubleString(aPrefisso.concat("010"), campo[25], true);

		}

		if (!isEmpty(campo[26]))
			getDoubleString(aPrefisso.concat("011"), campo[26], true);

		// Data Registrazione
		setData(aPrefisso.concat("012"), campo[7]);

		// Data Documento
		setData(aPrefisso.concat("013"), campo[8]);

		// Numero Documento
		if (!isEmpty(campo[9]))
			record.append(aPrefisso.concat("014").concat(getBlanckDestra(campo[9])));

		setImportoImposta(aPrefisso.concat("015"), campo[12], aPrefisso.concat("016"), campo[13], aPrefisso.concat("017"));

	}

	/**
	 * TU module: fields 14 to 20 are always written and field 21 only when set, then dates, number
	 * and amounts 012 to 014.
	 */
	private void recordDettaglioTU(String aPrefisso, String[]campo ) {
		campo = checkCodNull(campo);
		if (campo[1].trim().equals(codNull))
			campo[1] = "";
		if (campo[2].trim().equals(codNull))
			campo[2] = "";

		getDoubleString(aPrefisso.concat("001"), campo[14], true);
		getDoubleString(aPrefisso.concat("002"), campo[15], true);
		setData(aPrefisso.concat("003"), campo[16]);

		getDoubleString(aPrefisso.concat("004"), campo[17], true);
		record.append(aPrefisso.concat("005").concat(getBlanckDestra(campo[18])));
		getDoubleString(aPrefisso.concat("006"), campo[20], true);
		record.append(aPrefisso.concat("007").concat(getBlanckSinistra(campo[19])));

		if (!isEmpty(campo[21]))
			getDoubleString(aPrefisso.concat("008"), campo[21], true);

		// Data Registrazione
		setData(aPrefisso.concat("009"), campo[7]);

		// Data Documento
		setData(aPrefisso.concat("010"), campo[8]);

		// Numero Documento
		if (!isEmpty(campo[9]))
			record.append(aPrefisso.concat("011").concat(getBlanckDestra(campo[9])));

		setImportoImposta(aPrefisso.concat("012"), campo[12], aPrefisso.concat("013"), campo[13], aPrefisso.concat("014"));

	}

	private void setPIVA(String aPrefisso, String aCampo) {
		// P.IVA
		record.append(aPrefisso.concat(getBlanckDestra(aCampo))); // p.IVA 

	}

	private void setCF(String aPrefisso, String aCampo) {
		record.append(aPrefisso.concat(getBlanckDestra(aCampo)));  //CF
	}

	/**
	 * Dates go right-aligned in 16; a blank date writes nothing.
	 */
	private void setData(String aPrefisso, String aCampo){
		if (!isEmpty(aCampo))
			record.append(aPrefisso.concat(getBlanckSinistra(aCampo)));
	}

	/**
	 * Writes amount and tax under their codes: zero is written as 0, other values rounded. An
	 * amount above 999999 after rounding adds the confirmation box under aPref_Conf, so 1000000
	 * sets it and 999999 does not. Both inputs must parse as BigDecimal once commas are dots.
	 */
	private void setImportoImposta(String aPref_Importo, String anImporto, String aPref_Imposta, String  anImposta, String aPref_Conf) {
		boolean isConfermaImporto = false;
		BigDecimal valoreImporto = new BigDecimal(getReplace(anImporto));
		if (valoreImporto.compareTo(new BigDecimal("0"))  == 0) {
			// Riga BLANCK
			record.append(aPref_Importo.concat(getBlanckSinistra("0")));
		} else {
			anImporto = isNP(anImporto).trim();
			valoreImporto = new BigDecimal(anImporto);
			record.append(aPref_Importo.concat(isNP(anImporto)));

			// Importo oltre 999999: serve la conferma
			if (valoreImporto.compareTo(new BigDecimal("999999")) > 0) {
				isConfermaImporto = true;
			}
		}

		BigDecimal valoreImposta = new BigDecimal(getReplace(anImposta));

		if (valoreImposta.compareTo(new BigDecimal("0"))  == 0) {
			// Riga BLANCK
			record.append(aPref_Imposta.concat(getBlanckSinistra("0")));
		} else
			record.append(aPref_Imposta.concat(isNP(valoreImposta.toString())));

		if (isConfermaImporto)
			record.append(aPref_Conf.concat(isCB()));

	}

	// Valore di casella barrata
	private String isCB() {
		// A ticked box: 1 right-aligned in 16 characters.
		return getBlanckSinistra("1");
	}

	/**
	 * Right-aligns in 16 with spaces; used for numbers, dates and boxes.
	 */
	private String getBlanckSinistra(String aVal) {
		return getFilled(aVal, 16, true, " ");
	}
	
	/***
	 * Inserisco il valore in blocchi da 16 caratteri, i seguiti preceduti da "+"
	 */
	private String getDoubleString(String aPrefisso, String aVal, boolean isDestra) {

		// Splits a value longer than 16 into several fields under the same code: the first holds
		// 16 characters, each later one a plus and 15. A 20-character value gives 16 then plus and
		// 4, a 31-character one 16 then plus and 15, and an empty value one blank field. Output
		// goes straight into record; the return value is always empty.
		if (aVal.trim().equals("")) {
			if (isDestra) {
				record.append(aPrefisso.concat(getBlanckDestra(" ")));
			} else {
				record.append(aPrefisso.concat(getBlanckSinistra(" ")));
			}
			return "";
		}

		String aTermine = "";
		String aVal2 = "";
		aVal = aVal.trim();
		boolean isFirst = true;

		while (aVal.length() >= 16) {

			if (isFirst) {
				aTermine = aVal.substring(16,aVal.length());					
				aVal =aVal.substring(0,16);
				isFirst = false;
				aVal2 = aVal;
			} else {
				// Tolgo un carattere poichè inserisco il segno
				aTermine = aVal.substring(15,aVal.length());					
				aVal =aVal.substring(0,15);
				aVal2 = "+" + aVal;
			}	

			if (isDestra) {
				record.append(aPrefisso.concat(getBlanckDestra(aVal2)));
			} else
				record.append(aPrefisso.concat(getBlanckSinistra(aVal2)));
			aVal = aTermine;

		}

		if (aVal.length() > 0) {

			if (isFirst) {
				aVal2 = aVal;					
			} else {
				aVal2 = "+" + aVal;
			}

			if (isDestra)
				record.append(aPrefisso.concat(getBlanckDestra(aVal2)));
			else
				record.append(aPrefisso.concat(getBlanckSinistra(aVal2)));
		}

		return "";
	}

	/**
	 * Left-aligns in 16 with spaces; used for codes and text.
	 */
	private String getBlanckDestra(String aVal) {
		return getFilled(aVal, 16, false, " ");
	}

	
	// Iniziano i metodi standard
	
	/**
	 * Ritorno messaggio di errore
	 */
	private String creaFile(boolean onlyOut) {

		// Opens output files and returns an error message or an empty string. The main file is
		// _NomeFileOut_N.txt with N = progrFile, then progrFile grows. With onlyOut false it also
		// deletes the run's _Diag.txt and recreates the totals files. countErrore tells which
		// stage failed: 1 while opening the main file, 2 while handling the totals files.
		String aMsg = "";
		String nomeFile = "";
		int countErrore = 0;

		try {
			countErrore ++;
			File vFile = null;

			// Cancello l'eventuale file precedente e lo ricreo
			if (_IsCreaFileOut) {

				nomeFile = _NomeFileOut + "_" + progrFile + ".txt";
				vFile = new File(nomeFile);
				if (vFile.exists()) {
					vFile.delete();
				}

				fileGen = new RandomAccessFile(nomeFile, "rw");
				progrFile ++;
			}

			countErrore ++;
			if (!onlyOut) {
				// La diagnostica dei record esclusi riparte ad ogni elaborazione
				new File(_NomeFileOut + "_Diag.txt").delete();

				if (_IsCreaTot_csv) {

					nomeFile = _NomeFileOut + "_Tot_In.txt";
					vFile = new File(nomeFile);
					if (vFile.exists()) {
						vFile.delete();
					}

					fileTotIn = new RandomAccessFile(nomeFile, "rw");
				}

				if (_IsCreaTot_txt) {
					nomeFile = _NomeFileOut + "_Tot_Out.txt";
					vFile = new File(nomeFile);
					if (vFile.exists()) {
						vFile.delete();
					}
					fileTotOut = new RandomAccessFile(nomeFile, "rw");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (countErrore == 1)
				aMsg = "Attenzione|" + "Il file " + nomeFile + " non si può cancellare!";

			if (countErrore == 2)
				aMsg = "Attenzione|" + "Impossibile creare il file " + nomeFile + "!";
		}

		return aMsg;

	}

	private String closePRT() {

		return closePRT("0");

	}

	/**
	 * Type 0 closes the main file and leaves fileGen null, which makes the next writeRec open a
	 * new file; types 1 and 2 close the totals files.
	 */
	private String closePRT(String aTipoCreaFile) {

		try {

			if (aTipoCreaFile.equals("0")) {
				if (fileGen != null)
					fileGen.close();

				fileGen = null;
			} else
				if (aTipoCreaFile.equals("1"))
					fileTotIn.close();
				else
					fileTotOut.close();

		} catch (Exception _ex) {
			_ex.printStackTrace();
			return "Errore nella chisura del file!";
		}

		return "";

	}

	private String writeRec() {

		return writeRec("0");

	}

	/**
	 *  Scrivo la riga corrente nel file indicato
	 */
	private String writeRec(String aTipoCreaFile) {

		// Type 0 pads record to 1897, adds the A CR LF marker (1900 bytes) and writes it unless it
		// is the last buffer again or a header with no fields. With no file open it opens the next
		// one and writes A and B first, saving the pending line because those headers replace
		// record. After numRigheFileMax records it writes E and Z and closes: numRigheFile goes to
		// -1 and is back at 0 after the nested E and Z writes and the final increment.
		try {

			if (aTipoCreaFile.equals("0")) {

				// Completo i blanck
				while (record.length() < 1897)
					record.append(" ");

				// Imposto il tipo record
				closeTipoRecord();

				// getBytes with no argument uses the platform default charset.
				wRecord = record.toString().getBytes();

				if (!isEmpty(record.toString())) {

					if (record.equals(recordOld) || record.toString().trim().equals(rigaNulla.trim()) || record.toString().trim().equals(rigaProgrNulla.trim())) {

						// Riga ripetuta o vuota: non la scrivo

						if (record.toString().trim().equals(rigaProgrNulla.trim()))
							// ANNULLO L'INCREMENTO DEL PROGRESSIVO
							progressivoModulo --;
					} else {

						if (fileGen == null) {
							
							creaFile(true);
							wRecordTmp = record.toString().getBytes();
							recordTmp = record;

							// Nuovo file: riscrivo i record A e B prima della riga corrente
							intestazioneTipoRecordA();

							intestazioneTipoRecordB();

							countRecord(recordTmp);
							fileGen.write(wRecordTmp);
							
						} else {
							countRecord(record);
							fileGen.write(wRecord);
						}

						recordOld = record;

						// altrimenti completo E e Z
						if (numRigheFile == numRigheFileMax) {

							numRigheFile = -1;

							// Chiamo il metodo intestazione tipo record E 
							intestazioneTipoRecordE();

							// Chiamo il metodo intestazione tipo record Z 
							intestazioneTipoRecordZ();

							closePRT();

						}

						numRigheFile ++; 
					}


				}
			}

			// Totals lines are written as built plus CR LF, and the buffer restarts empty.
			if (aTipoCreaFile.equals("1")) {
				record_TotIn.append("\r");
				record_TotIn.append("\n");
				wRecord = record_TotIn.toString().getBytes();
				fileTotIn.write(wRecord);
				// Resetto
				record_TotIn = new StringBuffer(); 
			}

			if (aTipoCreaFile.equals("2")) {
				record_TotOut.append("\r");
				record_TotOut.append("\n");
				wRecord = record_TotOut.toString().getBytes();
				fileTotOut.write(wRecord);
				// Resetto
				record_TotOut = new StringBuffer(); 
			}

		} catch (Exception _ex) {
			_ex.printStackTrace();
			return "Errore di scrittura della riga " + wRecord;
		}

		return "";

	}

	/**
	 * Counts an FA module when the record holds its 001, 002 or 003 code.
	 */
	private void countRecordFA(StringBuffer recSB, String aPrefisso) {

		if (recSB.toString().trim().contains(aPrefisso + "001") || recSB.toString().trim().contains(aPrefisso + "002") ||
				recSB.toString().trim().contains(aPrefisso + "003")) {
			countTot_FA++;
		}

	}

	private void countRecordFE(StringBuffer recSB, String aPrefisso) {

		if (recSB.toString().trim().contains(aPrefisso + "001") || recSB.toString().trim().contains(aPrefisso + "002")) {
			countTot_FE_1++;
		}

	}

	private void countRecordNE(StringBuffer recSB, String aPrefisso) {

		if (recSB.toString().trim().contains(aPrefisso + "001") || recSB.toString().trim().contains(aPrefisso + "002")) {
			countTot_NE++;
		}

	}

	/**
	 * Scans a record about to be written for field codes and raises the E-record counters, one per
	 * module that carries its identifying field, plus the B, C, D and E counts by first letter.
	 * Matching is by substring over the whole record text.
	 */
	private void countRecord(StringBuffer recSB) {

		countRecordFA(recSB, "FA001");
		countRecordFA(recSB, "FA002");
		countRecordFA(recSB, "FA003");
		
		// Q.TO SA
		if (recSB.toString().trim().contains("SA001001"))
			countTot_SA++;
		if (recSB.toString().trim().contains("SA002001"))
			countTot_SA++;
		if (recSB.toString().trim().contains("SA003001"))
			countTot_SA++;
		if (recSB.toString().trim().contains("SA004001"))
			countTot_SA++;
		if (recSB.toString().trim().contains("SA005001"))
			countTot_SA++;
		if (recSB.toString().trim().contains("SA006001"))
			countTot_SA++;
		if (recSB.toString().trim().contains("SA007001"))
			countTot_SA++;
		if (recSB.toString().trim().contains("SA008001"))
			countTot_SA++;
		if (recSB.toString().trim().contains("SA009001"))
			countTot_SA++;
		if (recSB.toString().trim().contains("SA010001"))
			countTot_SA++;

		// Q.TO BL
		if (recSB.toString().trim().contains("BL002002"))
			countTot_BL_1 ++;
		if (recSB.toString().trim().contains("BL002003"))
			countTot_BL_2 ++;
		if (recSB.toString().trim().contains("BL002004"))
			countTot_BL_3 ++;

		//**** FE
		countRecordFE(recSB, "FE001");
		countRecordFE(recSB, "FE002");
		countRecordFE(recSB, "FE003");
		countRecordFE(recSB, "FE004");
		countRecordFE(recSB, "FE005");
		countRecordFE(recSB, "FE006");

		// FE_2 counts FE modules that use box 003 instead of an identifier.
		if (recSB.toString().trim().contains("FE001003"))
			countTot_FE_2 ++;
		if (recSB.toString().trim().contains("FE002003"))
			countTot_FE_2 ++;
		if (recSB.toString().trim().contains("FE003003"))
			countTot_FE_2 ++;
		if (recSB.toString().trim().contains("FE004003"))
			countTot_FE_2 ++;
		if (recSB.toString().trim().contains("FE005003"))
			countTot_FE_2 ++;
		if (recSB.toString().trim().contains("FE006003"))
			countTot_FE_2 ++;

		//*** FR
		if (recSB.toString().trim().contains("FR001001"))
			countTot_FR_1++;

		if (recSB.toString().trim().contains("FR002001"))
			countTot_FR_1++;
		if (recSB.toString().trim().contains("FR003001"))
			countTot_FR_1++;
		if (recSB.toString().trim().contains("FR004001"))
			countTot_FR_1++;
		if (recSB.toString().trim().contains("FR005001"))
			countTot_FR_1++;
		if (recSB.toString().trim().contains("FR006001"))
			countTot_FR_1++;
		if (recSB.toString().trim().contains("FR001002"))
			countTot_FR_2++;

		if (recSB.toString().trim().contains("FR002002"))
			countTot_FR_2++;
		if (recSB.toString().trim().contains("FR003002"))
			countTot_FR_2++;
		if (recSB.toString().trim().contains("FR004002"))
			countTot_FR_2++;
		if (recSB.toString().trim().contains("FR005002"))
			countTot_FR_2++;
		if (recSB.toString().trim().contains("FR006002"))
			countTot_FR_2++;		

		// Quadro NE
		countRecordNE(recSB, "NE001");
		countRecordNE(recSB, "NE002");
		countRecordNE(recSB, "NE003");
		countRecordNE(recSB, "NE004");
		countRecordNE(recSB, "NE005");
		countRecordNE(recSB, "NE006");
		countRecordNE(recSB, "NE007");
		countRecordNE(recSB, "NE008");
		countRecordNE(recSB, "NE009");
		countRecordNE(recSB, "NE010");

		if (recSB.toString().trim().contains("NR001001"))
			countTot_NR++;

		if (recSB.toString().trim().contains("NR002001"))
			countTot_NR++;

		if (recSB.toString().trim().contains("NR003001"))
			countTot_NR++;

		if (recSB.toString().trim().contains("NR004001"))
			countTot_NR++;

		if (recSB.toString().trim().contains("NR005001"))
			countTot_NR++;

		if (recSB.toString().trim().contains("NR006001"))
			countTot_NR++;

		if (recSB.toString().trim().contains("NR007001"))
			countTot_NR++;

		if (recSB.toString().trim().contains("NR008001"))
			countTot_NR++;

		if (recSB.toString().trim().contains("NR009001"))
			countTot_NR++;

		if (recSB.toString().trim().contains("NR010001"))
			countTot_NR++;	


		// Q.TO DF
		if (recSB.toString().trim().contains("DF001001"))
			countTot_DF++;

		if (recSB.toString().trim().contains("DF002001")) 
			countTot_DF++;

		if (recSB.toString().trim().contains("DF003001"))
			countTot_DF++;

		if (recSB.toString().trim().contains("DF004001"))
			countTot_DF++;

		if (recSB.toString().trim().contains("DF005001"))
			countTot_DF++;

		if (recSB.toString().trim().contains("DF006001"))
			countTot_DF++;

		if (recSB.toString().trim().contains("DF007001"))
			countTot_DF++;

		if (recSB.toString().trim().contains("DF008001"))
			countTot_DF++;

		if (recSB.toString().trim().contains("DF009001"))
			countTot_DF++;

		if (recSB.toString().trim().contains("DF010001"))
			countTot_DF++;

		// Q.TO FN 
		if (recSB.toString().trim().contains("FN001001") || recSB.toString().trim().contains("FN001007"))
			countTot_FN++;

		if (recSB.toString().trim().contains("FN002001") || recSB.toString().trim().contains("FN002007")) 
			countTot_FN++;

		if (recSB.toString().trim().contains("FN003001") || recSB.toString().trim().contains("FN003007"))
			countTot_FN++;


		// Q.TO SE 
		if (recSB.toString().trim().contains("SE001001") || recSB.toString().trim().contains("SE001007"))
			countTot_SE++;

		if (recSB.toString().trim().contains("SE002001") || recSB.toString().trim().contains("SE002007")) 
			countTot_SE++;

		if (recSB.toString().trim().contains("SE003001") || recSB.toString().trim().contains("SE003007"))
			countTot_SE++;

		// Q.TO TU 
		if (recSB.toString().trim().contains("TU001001"))
			countTot_TU++;

		if (recSB.toString().trim().contains("TU002001")) 
			countTot_TU++;

		if (recSB.toString().trim().contains("TU003001"))
			countTot_TU++;


		/* ------------------------------------------- */

		if (recSB.toString().trim().startsWith("B"))
			countRecord_B ++;

		if (recSB.toString().trim().startsWith("C"))
			countRecord_C ++;

		if (recSB.toString().trim().startsWith("D"))
			countRecord_D ++;

		if (recSB.toString().trim().startsWith("E"))
			countRecord_E ++;


	}

	/**
	 * Adds the three-character end marker A CR LF once; a buffer already ending in LF is left as
	 * it is.
	 */
	private void closeTipoRecord() {

		if (!record.toString().endsWith("\n")) {
			record.append("A");
			record.append("\r");
			record.append("\n");
		}

	}

	/**
	 * Starts a C, D or E record: type, SO element 0, an 8-digit module number (E always 00000001,
	 * others the next progressivoModulo), blank fields and SO element 15, 89 characters in all. It
	 * then stores that header padded alone, so writeRec can spot a record that got no fields.
	 */
	private void intestazioneTipoRecord(String aTipo){

		record = new StringBuffer();
		record.append(aTipo);
		record.append(getFilled(vIntestazSO_Campo.elementAt(0).toString().trim(), 16, false)); //02

		if (aTipo.equalsIgnoreCase("E"))
			record.append(getFilled("1", 8, true)); //01 - Preimpostato a 1
		else {
			progressivoModulo ++;
			record.append(getFilled(progressivoModulo + "", 8, true)); //01 - Progressivo modulo
		}

		record.append(getFilled("", 3, false)); //12
		record.append(getFilled("", 25, false)); //13
		record.append(getFilled("", 20, false)); //14
		record.append(getFilled(vIntestazSO_Campo.elementAt(15).toString().trim(), 16, false)); //15

		// Memorizzo la riga di sola intestazione per riconoscere i record vuoti
		if (isEmpty(rigaNulla)) {
			rigaNulla = setRigaNulla();
		}

		rigaProgrNulla = setRigaNulla();
		
	}

	/**
	 * Applies the same padding and end marker as writeRec, so a header-only record compares equal
	 * after trim.
	 */
	private String setRigaNulla() {
		String aRiga = record.toString();
		while (aRiga.length() < 1897)
			aRiga = aRiga + " ";

		if (!aRiga.endsWith("\n")) {
			aRiga = aRiga + "A";
			aRiga = aRiga + "\r";
			aRiga = aRiga + "\n";
		}

		return  aRiga;
	}

	/**
	 *  Riempio a sinistra con zeri se numerico, altrimenti con spazi a destra
	 */
	private String getFilled(String aValore, int aSize, boolean isNumber){

		return getFilled(aValore, aSize, isNumber, "0");

	}

	/**
	 * Inserisco lo spazio a destra o sinistra
	 */
	private String getFilled(String aValore, int aSize, boolean isNumber, String aZero_Blanck){

		// Cuts to aSize, trims, then pads: numbers on the left with aZero_Blanck, text on the
		// right with spaces whatever aZero_Blanck is; the result is uppercased. 12 at size 5 as a
		// number gives 00012, ab at size 4 as text gives AB and two spaces.
		if (aValore.length() > aSize) {

			aValore = aValore.substring(0, aSize);
		}

		aValore = aValore.trim();

		for (int i = aValore.length(); i < aSize; i ++) {
			if (isNumber)
				aValore = aZero_Blanck + aValore;
			else
				aValore = aValore + " ";
		}

		return aValore.toUpperCase();
	}

	/**
	 * Blank or whitespace-only counts as empty; the value must not be null.
	 */
	private boolean isEmpty(String aValore) {
		if (aValore.trim().equals(""))
			return true;
		return false;
	}

	private void gestioneInvii() {
		gestioneInvii(true);
	}

	/**
	 * With _SO, copies each output file to a _Tmp file line by line, replacing the A placeholder
	 * with file number and file count and the B placeholder with that file's section flags, passes
	 * B and E lines to CreaModelPDF, then puts the copy in place of the original. Without _SO it
	 * only reads _Percorso for the PDF and the diagnostics. Errors are printed, not returned.
	 */
	private void gestioneInvii(boolean _SO) {

		String nuovoInvio = "";
		String linea= "";
		try {

			File origine = null;
			File temp = null; 
			FileReader fRead = null;
			FileWriter fWrite = null;
			BufferedReader textRead = null;
			BufferedWriter textWrite = null;
			CreaModelPDF creaModelPDF = new CreaModelPDF();

			if (_SO)
				creaModelPDF.setCF(vIntestazSO_Campo.elementAt(0).toString());

			for (int i = 0; i < progrFile; i ++) {

				if (_SO) {
					origine = new File(_NomeFileOut + "_" + i + ".txt");
					fRead = new FileReader(origine);
					textRead = new BufferedReader(fRead);

					temp = new File(_NomeFileOut + "_" + i + "_Tmp.txt");
					if (temp.exists())
						temp.delete();

					fWrite = new FileWriter(temp);
					textWrite = new BufferedWriter(fWrite);
				} else {
					origine = new File(_Percorso);
					fRead = new FileReader(origine);
					textRead = new BufferedReader(fRead);
				}

				while ((linea = textRead.readLine()) != null) {

					if (linea.startsWith("A")) {

						// Four digits of file number then four of file count: the second of three
						// files gives 00020003, and a single file is written as 00000000.
						nuovoInvio = getFilled("" + (i + 1), 4, true, "0").concat(getFilled("" + progrFile, 4, true, "0"));
						creaModelPDF.setInvio(nuovoInvio);

						// Invio unico: numerazione a zero
						if (nuovoInvio.equals("00010001"))
							nuovoInvio = "00000000"; 

						linea = linea.replace("@@@@@@@@", nuovoInvio);

					} else
						if (linea.startsWith("B")) {

							// Without SO values the fiscal code is taken from characters 1 to 16
							// of the B record.
							if (!_SO)
								creaModelPDF.setCF(linea.substring(1,17));

							linea = linea.replace(strTipo_B, getStringTipoB(i));
							creaModelPDF.creaPDF(_NomeFileOut + "_" + i , linea, true);

						} else
							if (linea.startsWith("E")) {
								creaModelPDF.creaPDF(_NomeFileOut + "_" + i , linea, false);
							}

					// Scrivo anche nel SO
					if (_SO) {
						textWrite.write(linea);
						textWrite.write("\r\n");
					}
				}

				textRead.close();

				if (_SO) {
					textWrite.close();
					// Sostituisco il file originale con quello aggiornato
					origine.delete();
					// Rinomino file
					temp.renameTo(origine);
				}
			}

			// One DiagnosticaBeltenex is built per file; nothing else is called on it here.
			if (_IsQuadri) {

				DiagnosticaBeltenex diag = null;
				// Diagnostica su ogni file
				for (int i = 0; i < progrFile; i ++) {

					if (_SO)
						diag = new DiagnosticaBeltenex(_NomeFileOut + "_" + i  + ".txt", _IsCreaTot_txt_PC);
					else
						diag = new DiagnosticaBeltenex(_Percorso, _IsCreaTot_txt_PC, _NomeFileOut + "_" + i + ".txt");

				}
			}



		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins the first 11 section flags of file rif into the 11-character string that replaces
	 * strTipo_B.
	 */
	private String getStringTipoB(int rif) {

		String rigaB = "";
		int numQuadriComp = 11;

		for (int i = 0; i < numQuadriComp; i ++) {
			rigaB = rigaB + quadroTipoB[rif][i];
		}

		return rigaB;
	}

	/**
	 * Adds a readable description with the exclusion reason, later written to _Diag.txt.
	 */
	private void setVecEsclusi(String[] campo, String aMotivo) {
		vecEsclusi.addElement(" Tipo Rec: " +  campo[0] + " PIVA: " + campo[1] + " CF: " + campo[2] + " Num.Doc: " + campo[9] +  " Importo: " + campo[12] + " Imposta: " + campo[13] + " Motivazione:" + aMotivo );
	}
	
	/**
	 * Describes the current line for error messages; a line too short for these fields gives
	 * ERRORE Fine Riga instead.
	 */
	private void setCampoErrore(String[] campo) {
		try {
			campoErrore =  "Tipo Rec: " + campo[0].trim() + " | PIVA: " + campo[1].trim() + " | CF: " + campo[2].trim() + " | Data Reg: " + campo[8].trim() + " | Num.Doc.: " +  campo[9].trim() + " | Importo: " + campo[12].trim() + " | Imposta: " + campo[13].trim();
		} catch (Exception e) {
			campoErrore = "ERRORE Fine Riga";
		}
	}


}
