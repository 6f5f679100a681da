/*
 * Converts a fixed-width text file into an Excel .xls workbook using POI HSSF, and can then pass
 * the same input to TotaliBeltenexBUS to produce a totals text file. All the work runs inside the
 * constructor through elabora. Each line starting with C or D is split into a module number and a
 * run of 24-character elements, and each element carries a field name, a column position and a
 * value. Each two-letter code read at column 89 gets its own sheet, with a styled header whose
 * labels come from intesta. A new row is added whenever the module or the element name changes.
 * The fields s, r and c hold the current sheet, row and cell and are shared by elabora,
 * creaCelleIntestate and creaCelleVuote, so the helpers always write into the row that elabora
 * created last.
 */
package beltenex;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import totalispesometro.TotaliBeltenexBUS;

/**
 * Instances are single-use: the fields carry parsing state from one line to the next and are never
 * reset, and each constructor runs elabora exactly once.
 */
public class DiagnosticaBeltenex {

    /**
     * Workbook built in memory for the whole run; it is assigned in elabora before creaStili,
     * which needs it to create the font and the style.
     */
    private HSSFWorkbook wb = null;
    /**
     * Header-only style, applied by creaCelleIntestate to cells 0 to 22 of row 0; data cells keep
     * the default style.
     */
    private HSSFCellStyle style = null;
    private Font headerFont = null;

    private String linea = "";
    /**
     * Module number of the current line (characters 17-24); the Prec copy remembers the last
     * module written so a change opens new rows, even across lines.
     */
    private String numeroModulo = "";
    private String numeroModuloPrec = "";
    /**
     * Two-letter sheet code of the current line; the Prec copy decides when a new sheet must be
     * created.
     */
    private String nomeFoglio = "";
    private String nomeFoglioPrec = "";
    /**
     * Five-character element name; the Prec copy persists across lines, so an element that
     * continues on the next line of the same module keeps filling the same row.
     */
    private String nomeElemento = "";
    private String nomeElementoPrec = "";
    private String elemento = "";
    private String valoreElemento = "";
    /**
     * Full path of the .xls output, derived from the output base name by elabora.
     */
    private String nomeFileOut = "";

    private int posizioneCella = 0;
    /**
     * offsetDA and offsetA bound the current element (start inclusive, end exclusive); elabora
     * resets them to 89 and 113 at the start of every data line and moves both by passo.
     */
    private int offsetDA = 89;
    private int offsetA = 113;
    /**
     * Width of one element: 5 characters of name, 3 of position and 16 of value.
     */
    private int passo = 24;

    /**
     * Current sheet, row and cell; because the helpers write through r and c, r must point at the
     * intended row before creaCelleIntestate or creaCelleVuote is called.
     */
    private Sheet s = null;
    private Row r = null;
    private Cell c = null;

    /**
     * The output name comes from the input name, so sirio_0.txt produces sirio_0.xls, and also
     * sirio_0_Tot_Out.txt when totals are requested.
     */
    DiagnosticaBeltenex(String nomeFile, boolean _IsCreaTot_txt) {
        // primo costruttore che viene chiamato quando non si specifica nessun nome di file di output
        // il file di output in questo caso avrà nome uguale al file di input
        elabora(nomeFile, _IsCreaTot_txt, nomeFile);
    }    
    
    /**
     * The output name is used only as a base: its last four characters are dropped before .xls or
     * _Tot_Out.txt is appended, so it should end in a four-character extension such as .txt.
     */
    DiagnosticaBeltenex(String nomeFile, boolean _IsCreaTot_txt, String _NomeFileOut) {
        // quando si vuole specificare un nome diverso del file di output
        elabora(nomeFile, _IsCreaTot_txt, _NomeFileOut);
    }

    /**
     * Reads the input line by line, builds the workbook, writes it to the derived .xls path and,
     * if requested, runs the totals step; any exception inside the try is printed and processing
     * moves on to the totals step.
     */
    private void elabora(String nomeFile, boolean _IsCreaTot_txt, String _NomeFileOut) {
        // il file di input e' un file di testo grezzo (es. così come si presenta il file sirio_0.txt )
        try (FileReader fr = new FileReader(nomeFile); BufferedReader text = new BufferedReader(fr)) {

            // Drops the last four characters of the trimmed name, so report.txt becomes report.xls
            // and report.data becomes report.d.xls; a name shorter than four characters throws
            // StringIndexOutOfBoundsException, which is caught below.
            nomeFileOut = _NomeFileOut.trim().substring(0, (_NomeFileOut.trim().length()) - 4) + ".xls";
            // The file is opened here, before any line is parsed, so if an exception occurs later
            // the file exists but wb.write is never reached.
            FileOutputStream stream = new FileOutputStream(nomeFileOut);

            wb = new HSSFWorkbook();
            // Must run before the first header is built, because creaCelleIntestate applies style
            // to every header cell.
            creaStili();

            // Row index within the current sheet; it returns to 0 on every new sheet, where row 0
            // is the header.
            int numRow = 0;

            // ready turns false once the reader has reached end of file; readLine can still yield
            // null, which the check below handles.
            while (text.ready()) {
                linea = text.readLine();
                // Only C and D records become rows; any other line is skipped and leaves the
                // parsing state unchanged.
                if (linea != null && (linea.startsWith("C") || linea.startsWith("D"))) {
                    // sono righe di dati dei moduli (tipo record C o D)

                    offsetDA = 89;
                    // Each line restarts at its first element, characters 89 to 112.
                    offsetA = 113;

                    numeroModulo = linea.substring(17, 25);
                    // The sheet code is the first two characters of the first element, so it
                    // overlaps that element's name; for example, an element named FE001 puts the
                    // line on sheet FE.
                    nomeFoglio = linea.substring(89, 91);

                    // A new sheet starts only when the code differs, ignoring case, from the
                    // previous line's code. Lines with the same code must therefore be contiguous:
                    // if a code returns after another one, createSheet is given a name the
                    // workbook already holds, POI rejects it with IllegalArgumentException, and
                    // the run ends in the catch before the workbook is written.
                    if (!nomeFoglio.equalsIgnoreCase(nomeFoglioPrec)) {
                        // Clearing both Prec values forces the first element on the new sheet to
                        // open a fresh row, and the empty module marks it as the first module, so
                        // no separator row is added.
                        numeroModuloPrec = "";
                        nomeElementoPrec = "";
                        s = wb.createSheet(nomeFoglio);
                        nomeFoglioPrec = nomeFoglio;
                        numRow = 0;
                        // Row 0 holds the header, so data rows start at 1.
                        r = s.createRow(numRow);
                        // in base al nome del foglio creo un'opportuna intestazione
                        creaCelleIntestate(nomeFoglio);
                    }

                    // Scans 75 slots per line: offsetA takes the values 113, 137 and so on up to
                    // 1889 (113 + 74*24), the last value not above 1896. Each C or D line must
                    // therefore be at least 1889 characters long; a shorter line throws
                    // StringIndexOutOfBoundsException and stops the whole conversion.
                    while (offsetA <= 1896) {
                        elemento = linea.substring(offsetDA, offsetA);
                        nomeElemento = elemento.substring(0, 5);
                        // A blank name marks an empty slot, which is skipped while the offsets
                        // still advance.
                        if (!nomeElemento.trim().equalsIgnoreCase("")) {
                            // The three-digit position, for example 001, is shifted by one when
                            // the cell is looked up, because columns 0 and 1 hold the module and
                            // the element name; a non-numeric position throws
                            // NumberFormatException.
                            posizioneCella = Integer.parseInt(elemento.substring(5, 8));
                            // The remaining 16 characters form the value; they are kept untrimmed
                            // here so the + test below sees the true first character.
                            valoreElemento = elemento.substring(8, 24);

                            // A new row is needed when either the module or the element name
                            // changes; elements that repeat the previous name within the same
                            // module fill further columns of the same row.
                            if (!numeroModulo.equalsIgnoreCase(numeroModuloPrec)
                                    || !nomeElemento.equalsIgnoreCase(nomeElementoPrec)) {
                                if (!numeroModulo.equalsIgnoreCase(numeroModuloPrec)) {
                                    // Between two modules on the same sheet, one empty row is left
                                    // as a separator. It is skipped for the first module, whose
                                    // Prec value was cleared when the sheet was created. For
                                    // example, module A element X followed by module B element X
                                    // gives row 1 A/X, row 2 empty, row 3 B/X.
                                    if (!numeroModuloPrec.trim().equalsIgnoreCase("")) {
                                        numRow++;
                                        r = s.createRow(numRow);
                                    }
                                    numeroModuloPrec = numeroModulo;
                                }
                                numRow++;
                                r = s.createRow(numRow);
                                nomeElementoPrec = nomeElemento;
                                // Pre-fills columns 0 to 22 of the new row, so getCell below finds
                                // a cell for positions 0 to 21; for a position of 22 or more,
                                // getCell returns null and the next call on c throws
                                // NullPointerException.
                                creaCelleVuote();
                            }
                            // Position 001 lands in column 2, which on an FE sheet sits under the
                            // header Partita Iva Cliente.
                            c = r.getCell(posizioneCella + 1);
                            // A value starting with + continues the text already in the cell: the
                            // existing text, then a space, then the trimmed value without its +.
                            // For example, a cell holding ABC and the value +DEF gives ABC DEF;
                            // any other value replaces the cell content.
                            if (valoreElemento.charAt(0) == '+') {
                                c.setCellValue(c.getStringCellValue().trim() + " " + valoreElemento.trim().substring(1));
                            } else {
                                c.setCellValue(valoreElemento.trim());
                            }

                        }
                        // The offsets advance for every slot, blank or not, so elements stay
                        // aligned on 24-character steps.
                        offsetDA += passo;
                        offsetA += passo;
                    }
                }
            }
            // Reached only after every line has parsed without an exception.
            wb.write(stream);
            stream.close();
        } catch (Exception Ex) {
            // Every failure, from opening the input to parsing a line, is only printed; execution
            // continues with the totals step below.
            Ex.printStackTrace();
        }
        // Sits after the catch, so the totals file is requested even when the workbook failed.
        if (_IsCreaTot_txt) {
            TotaliBeltenexBUS bus = new TotaliBeltenexBUS();
            // Passes the original input path and the workbook's base name with _Tot_Out.txt
            // appended, for example sirio_0_Tot_Out.txt; this substring runs outside the try, so a
            // name shorter than four characters throws out of the constructor here.
            bus.elabora(nomeFile, _NomeFileOut.trim().substring(0, (_NomeFileOut.trim().length()) - 4) + "_Tot_Out.txt");
        }
    }

    /**
     * Builds the one header style of the workbook; HSSF fonts and styles belong to the workbook
     * that creates them, so this needs wb assigned first.
     */
    private void creaStili() {
        headerFont = wb.createFont();
        headerFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
        
        style = wb.createCellStyle();
        style.setFillForegroundColor(IndexedColors.LIGHT_CORNFLOWER_BLUE.getIndex());
        // A solid pattern is what makes the foreground colour visible as a cell fill.
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style.setFont(headerFont);

    }

    /**
     * Fills row r, row 0 of a newly created sheet, with 23 styled header cells: fixed labels in
     * columns 0 and 1, sheet-specific labels from intesta in 2 to 18, and blank styled cells in 19
     * to 22, matching the 0 to 22 range that creaCelleVuote fills on every data row.
     */
    private void creaCelleIntestate(String nomeFoglio) {
        c = r.createCell(0);
        c.setCellValue("Numero Modulo");
        c.setCellStyle(style);

        c = r.createCell(1);
        c.setCellValue("Nome Elemento");
        c.setCellStyle(style);

        // From column 2 onward, header columns line up with element positions 1 onward, because of
        // the +1 shift in elabora.
        c = r.createCell(2);
        c.setCellValue(intesta(2, nomeFoglio));
        c.setCellStyle(style);
        c = r.createCell(3);
        c.setCellValue(intesta(3, nomeFoglio));
        c.setCellStyle(style);
        c = r.createCell(4);
        c.setCellValue(intesta(4, nomeFoglio));
        c.setCellStyle(style);
        c = r.createCell(5);
        c.setCellValue(intesta(5, nomeFoglio));
        c.setCellStyle(style);
        c = r.createCell(6);
        c.setCellValue(intesta(6, nomeFoglio));
        c.setCellStyle(style);
        c = r.createCell(7);
        c.setCellValue(intesta(7, nomeFoglio));
        c.setCellStyle(style);
        c = r.createCell(8);
        c.setCellValue(intesta(8, nomeFoglio));
        c.setCellStyle(style);
        c = r.createCell(9);
        c.setCellValue(intesta(9, nomeFoglio));
        c.setCellStyle(style);
        c = r.createCell(10);
        c.setCellValue(intesta(10, nomeFoglio));
        c.setCellStyle(style);
        c = r.createCell(11);
        c.setCellValue(intesta(11, nomeFoglio));
        c.setCellStyle(style);
        c = r.createCell(12);
        c.setCellValue(intesta(12, nomeFoglio));
        c.setCellStyle(style);
        c = r.createCell(13);
        c.setCellValue(intesta(13, nomeFoglio));
        c.setCellStyle(style);
        c = r.createCell(14);
        c.setCellValue(intesta(14, nomeFoglio));
        c.setCellStyle(style);
        c = r.createCell(15);
        c.setCellValue(intesta(15, nomeFoglio));
        c.setCellStyle(style);
        c = r.createCell(16);
        c.setCellValue(intesta(16, nomeFoglio));
        c.setCellStyle(style);
        c = r.createCell(17);
        c.setCellValue(intesta(17, nomeFoglio));
        c.setCellStyle(style);
        c = r.createCell(18);
        c.setCellValue(intesta(18, nomeFoglio));
        c.setCellStyle(style);
        // Cells 19 to 22 never get a label, for any sheet; they are styled so the coloured header
        // band is as wide as the data rows.
        c = r.createCell(19);
        c.setCellValue("");
        c.setCellStyle(style);
        c = r.createCell(20);
        c.setCellValue("");
        c.setCellStyle(style);
        c = r.createCell(21);
        c.setCellValue("");
        c.setCellStyle(style);
        c = r.createCell(22);
        c.setCellValue("");
        c.setCellStyle(style);
    }

    /**
     * Initialises a data row that has just been created: module number and element name in columns
     * 0 and 1, and empty strings in 2 to 22. The empty strings matter because a + continuation
     * reads the existing text with getStringCellValue, and getCell in elabora needs the cell to
     * exist.
     */
    private void creaCelleVuote() {
        c = r.createCell(0);
        c.setCellValue(numeroModulo);

        c = r.createCell(1);
        c.setCellValue(nomeElemento);
        c = r.createCell(2);
        c.setCellValue("");
        c = r.createCell(3);
        c.setCellValue("");
        c = r.createCell(4);
        c.setCellValue("");
        c = r.createCell(5);
        c.setCellValue("");
        c = r.createCell(6);
        c.setCellValue("");
        c = r.createCell(7);
        c.setCellValue("");
        c = r.createCell(8);
        c.setCellValue("");
        c = r.createCell(9);
        c.setCellValue("");
        c = r.createCell(10);
        c.setCellValue("");
        c = r.createCell(11);
        c.setCellValue("");
        c = r.createCell(12);
        c.setCellValue("");
        c = r.createCell(13);
        c.setCellValue("");
        c = r.createCell(14);
        c.setCellValue("");
        c = r.createCell(15);
        c.setCellValue("");
        c = r.createCell(16);
        c.setCellValue("");
        c = r.createCell(17);
        c.setCellValue("");
        c = r.createCell(18);
        c.setCellValue("");
        c = r.createCell(19);
        c.setCellValue("");
        c = r.createCell(20);
        c.setCellValue("");
        c = r.createCell(21);
        c.setCellValue("");
        c = r.createCell(22);
        c.setCellValue("");
    }

    /**
     * Maps a sheet code and a column to a header label, comparing the trimmed code without regard
     * to case. Any code not listed, or any column outside a code's branches, reaches the final
     * blank return; for example, intesta(19, "FE") and intesta(2, "ZZ") both return an empty
     * string.
     */
    private String intesta(int numeroCella, String nomeFoglio) {
        // FE labels columns 2 to 13; 14 to 18 are explicitly blank.
        if (nomeFoglio.trim().equalsIgnoreCase("FE")) {
            if (numeroCella == 2) {
                return "Partita Iva Cliente";
            } else if (numeroCella == 3) {
                return "Codice Fiscale";
            } else if (numeroCella == 4) {
                return "Documento Riepilogativo";
            } else if (numeroCella == 5) {
                return "Casella IVA non esposta in fattura";
            } else if (numeroCella == 6) {
                return "Noleggio - Leasing";
            } else if (numeroCella == 7) {
                return "Casella Autofattura";
            } else if (numeroCella == 8) {
                return "Data del documento";
            } else if (numeroCella == 9) {
                return "Data di registrazione";
            } else if (numeroCella == 10) {
                return "N.fattura-Documento riepilogativo";
            } else if (numeroCella == 11) {
                return "Importo";
            } else if (numeroCella == 12) {
                return "Imposta";
            } else if (numeroCella == 13) {
                return "Conferma importo";
            } else if (numeroCella == 14) {
                return "";
            } else if (numeroCella == 15) {
                return "";
            } else if (numeroCella == 16) {
                return "";
            } else if (numeroCella == 17) {
                return "";
            } else if (numeroCella == 18) {
                return "";
            }
        }
        // FR labels columns 2 to 11; 12 and 13 are blank here, and 14 to 18 fall through to the
        // final return.
        if (nomeFoglio.trim().equalsIgnoreCase("FR")) {
            if (numeroCella == 2) {
                return "Partita IVA fornitore";
            } else if (numeroCella == 3) {
                return "Casella Documento riepilogativo";
            } else if (numeroCella == 4) {
                return "Data del documento";
            } else if (numeroCella == 5) {
                return "Data di registrazione";
            } else if (numeroCella == 6) {
                return "Casella IVA non esposta in fattura";
            } else if (numeroCella == 7) {
                return "Casella Operazione in reverse charge";
            } else if (numeroCella == 8) {
                return "Casella Autofattura";
            } else if (numeroCella == 9) {
                return "Importo";
            } else if (numeroCella == 10) {
                return "Imposta";
            } else if (numeroCella == 11) {
                return "Conferma importo";
            } else if (numeroCella == 12) {
                return "";
            } else if (numeroCella == 13) {
                return "";
            }
        }
        // NE labels columns 2 to 9; the rest are blank.
        if (nomeFoglio.trim().equalsIgnoreCase("NE")) {
            if (numeroCella == 2) {
                return "Partita IVA";
            } else if (numeroCella == 3) {
                return "Codice Fiscale";
            } else if (numeroCella == 4) {
                return "Data di emissione nota";
            } else if (numeroCella == 5) {
                return "Data di registrazione nota";
            } else if (numeroCella == 6) {
                return "N.nota";
            } else if (numeroCella == 7) {
                return "Importo";
            } else if (numeroCella == 8) {
                return "Imposta";
            } else if (numeroCella == 9) {
                return "Conferma importo";
            } else if (numeroCella == 10) {
                return "";
            } else if (numeroCella == 11) {
                return "";
            } else if (numeroCella == 12) {
                return "";
            } else if (numeroCella == 13) {
                return "";
            } else if (numeroCella == 14) {
                return "";
            } else if (numeroCella == 15) {
                return "";
            } else if (numeroCella == 16) {
                return "";
            } else if (numeroCella == 17) {
                return "";
            } else if (numeroCella == 18) {
                return "";
            }
        }
        // NR labels columns 2 to 7; the rest are blank.
        if (nomeFoglio.trim().equalsIgnoreCase("NR")) {
            if (numeroCella == 2) {
                return "Partita IVA";
            } else if (numeroCella == 3) {
                return "Data del documento";
            } else if (numeroCella == 4) {
                return "Data di registrazione";
            } else if (numeroCella == 5) {
                return "Importo";
            } else if (numeroCella == 6) {
                return "Imposta";
            } else if (numeroCella == 7) {
                return "Conferma importo";
            } else if (numeroCella == 8) {
                return "";
            } else if (numeroCella == 9) {
                return "";
            } else if (numeroCella == 10) {
                return "";
            } else if (numeroCella == 11) {
                return "";
            } else if (numeroCella == 12) {
                return "";
            } else if (numeroCella == 13) {
                return "";
            } else if (numeroCella == 14) {
                return "";
            } else if (numeroCella == 15) {
                return "";
            } else if (numeroCella == 16) {
                return "";
            } else if (numeroCella == 17) {
                return "";
            } else if (numeroCella == 18) {
                return "";
            }
        }
        // DF labels columns 2 to 6; the rest are blank.
        if (nomeFoglio.trim().equalsIgnoreCase("DF")) {
            if (numeroCella == 2) {
                return "Codice fiscale del cliente";
            } else if (numeroCella == 3) {
                return "Data dell'operazione";
            } else if (numeroCella == 4) {
                return "Importo del documento";
            } else if (numeroCella == 5) {
                return "Noleggio - Leasing";
            } else if (numeroCella == 6) {
                return "Conferma importo";
            } else if (numeroCella == 7) {
                return "";
            } else if (numeroCella == 8) {
                return "";
            } else if (numeroCella == 9) {
                return "";
            } else if (numeroCella == 10) {
                return "";
            } else if (numeroCella == 11) {
                return "";
            } else if (numeroCella == 12) {
                return "";
            } else if (numeroCella == 13) {
                return "";
            } else if (numeroCella == 14) {
                return "";
            } else if (numeroCella == 15) {
                return "";
            } else if (numeroCella == 16) {
                return "";
            } else if (numeroCella == 17) {
                return "";
            } else if (numeroCella == 18) {
                return "";
            }
        }
        // FN labels every column from 2 to 18.
        if (nomeFoglio.trim().equalsIgnoreCase("FN")) {
            if (numeroCella == 2) {
                return "Cognome";
            } else if (numeroCella == 3) {
                return "Nome";
            } else if (numeroCella == 4) {
                return "Data di nascita";
            } else if (numeroCella == 5) {
                return "Comune o Stato estero di nascita";
            } else if (numeroCella == 6) {
                return "Provincia";
            } else if (numeroCella == 7) {
                return "Codice Stato estero del domicilio";
            } else if (numeroCella == 8) {
                return "Denominazione-Ragione sociale";
            } else if (numeroCella == 9) {
                return "Citt\u00e0 estera delle Sede legale";
            } else if (numeroCella == 10) {
                return "Codice Stato estero";
            } else if (numeroCella == 11) {
                return "Indirizzo estero della sede legale";
            } else if (numeroCella == 12) {
                return "Data di emissione documento-fattura";
            } else if (numeroCella == 13) {
                return "Data di registrazione fattura";
            } else if (numeroCella == 14) {
                return "N.fattura";
            } else if (numeroCella == 15) {
                return "Noleggio-Leasing";
            } else if (numeroCella == 16) {
                return "Importo";
            } else if (numeroCella == 17) {
                return "Imposta";
            } else if (numeroCella == 18) {
                return "Conferma importo";
            }
        }
        // SE labels every column from 2 to 18.
        if (nomeFoglio.trim().equalsIgnoreCase("SE")) {
            if (numeroCella == 2) {
                return "Cognome";
            } else if (numeroCella == 3) {
                return "Nome";
            } else if (numeroCella == 4) {
                return "Data di nascita";
            } else if (numeroCella == 5) {
                return "Comune o Stato estero di nascita";
            } else if (numeroCella == 6) {
                return "Provincia";
            } else if (numeroCella == 7) {
                return "Codice Stato estero del domicilio";
            } else if (numeroCella == 8) {
                return "Denominazione-Ragione sociale";
            } else if (numeroCella == 9) {
                return "Citta estera delle Sede legale";
            } else if (numeroCella == 10) {
                return "Codice Stato estero";
            } else if (numeroCella == 11) {
                return "Indirizzo estero della sede legale";
            } else if (numeroCella == 12) {
                return "Codice identifivativo IVA";
            } else if (numeroCella == 13) {
                return "Data di emissione documento ";
            } else if (numeroCella == 14) {
                return "Data di registrazione fattura";
            } else if (numeroCella == 15) {
                return "N.fattura";
            } else if (numeroCella == 16) {
                return "Imponibile-Importo";
            } else if (numeroCella == 17) {
                return "Imposta";
            } else if (numeroCella == 18) {
                return "Conferma importo";
            }
        }
        // TU labels columns 2 to 15; 16 to 18 are blank.
        if (nomeFoglio.trim().equalsIgnoreCase("TU")) {
            if (numeroCella == 2) {
                return "Cognome";
            } else if (numeroCella == 3) {
                return "Nome";
            } else if (numeroCella == 4) {
                return "Data di nascita";
            } else if (numeroCella == 5) {
                return "Comune o Stato estero di nascita";
            } else if (numeroCella == 6) {
                return "Provincia";
            } else if (numeroCella == 7) {
                return "Citta estera di residenza";
            } else if (numeroCella == 8) {
                return "Codice Stato estero";
            } else if (numeroCella == 9) {
                return "Indirizzo estero di residenza";
            } else if (numeroCella == 10) {
                return "Data di emissione documento-fattura";
            } else if (numeroCella == 11) {
                return "Data di registrazione";
            } else if (numeroCella == 12) {
                return "N.fattura-Documento";
            } else if (numeroCella == 13) {
                return "Imponibile-Importo";
            } else if (numeroCella == 14) {
                return "Imposta";
            } else if (numeroCella == 15) {
                return "Conferma importo";
            } else if (numeroCella == 16) {
                return "";
            } else if (numeroCella == 17) {
                return "";
            } else if (numeroCella == 18) {
                return "";
            }
        }
        // FA has two parallel groups, 8 to 12 and 13 to 17, which share their first three labels
        // and differ only in the debito or credito wording of the last two; 18 is blank.
        if (nomeFoglio.trim().equalsIgnoreCase("FA")) {
            if (numeroCella == 2) {
                return "Partita IVA";
            } else if (numeroCella == 3) {
                return "Codice Fiscale";
            } else if (numeroCella == 4) {
                return "Casella Documento riepilogativo";
            } else if (numeroCella == 5) {
                return "Numero operazioni attive aggregate";
            } else if (numeroCella == 6) {
                return "Numero operazioni passive aggregate";
            } else if (numeroCella == 7) {
                return "Noleggio-Leasing";
            } else if (numeroCella == 8) {
                return "Totale operazioni imponibili, non imponibili ed esenti";
            } else if (numeroCella == 9) {
                return "Totale imposta ";
            } else if (numeroCella == 10) {
                return "Totale operazioni con IVA non esposta";
            } else if (numeroCella == 11) {
                return "Totale note di variazione a debito per la controparte";
            } else if (numeroCella == 12) {
                return "Totale imposta sulle note di variazione a debito";
            } else if (numeroCella == 13) {
                return "Totale operazioni imponibili, non imponibili ed esenti";
            } else if (numeroCella == 14) {
                return "Totale imposta ";
            } else if (numeroCella == 15) {
                return "Totale operazioni con IVA non esposta";
            } else if (numeroCella == 16) {
                return "Totale note di variazione a credito per la controparte";
            } else if (numeroCella == 17) {
                return "Totale imposta sulle note di variazione a credito";
            } else if (numeroCella == 18) {
                return "";
            }
        }
        // SA labels columns 2 to 5; the rest are blank.
        if (nomeFoglio.trim().equalsIgnoreCase("SA")) {
            if (numeroCella == 2) {
                return "Codice fiscale del cliente";
            } else if (numeroCella == 3) {
                return "Numero operazioni";
            } else if (numeroCella == 4) {
                return "Importo complessivo";
            } else if (numeroCella == 5) {
                return "Noleggio-Leasing";
            } else if (numeroCella == 6) {
                return "";
            } else if (numeroCella == 7) {
                return "";
            } else if (numeroCella == 8) {
                return "";
            } else if (numeroCella == 9) {
                return "";
            } else if (numeroCella == 10) {
                return "";
            } else if (numeroCella == 11) {
                return "";
            } else if (numeroCella == 12) {
                return "";
            } else if (numeroCella == 13) {
                return "";
            } else if (numeroCella == 14) {
                return "";
            } else if (numeroCella == 15) {
                return "";
            } else if (numeroCella == 16) {
                return "";
            } else if (numeroCella == 17) {
                return "";
            } else if (numeroCella == 18) {
                return "";
            }
        }
        // BL labels columns 2 to 11, with Codice Stato estero appearing at both 7 and 10; 12 to 18
        // are blank.
        if (nomeFoglio.trim().equalsIgnoreCase("BL")) {
            if (numeroCella == 2) {
                return "Cognome";
            } else if (numeroCella == 3) {
                return "Nome";
            } else if (numeroCella == 4) {
                return "Data di nascita";
            } else if (numeroCella == 5) {
                return "Comune o Stato estero di nascita";
            } else if (numeroCella == 6) {
                return "Provincia";
            } else if (numeroCella == 7) {
                return "Codice Stato estero";
            } else if (numeroCella == 8) {
                return "Denominazione-Ragione sociale";
            } else if (numeroCella == 9) {
                return "Citta estera delle Sede legale";
            } else if (numeroCella == 10) {
                return "Codice Stato estero";
            } else if (numeroCella == 11) {
                return "Indirizzo estero della sede legale";
            } else if (numeroCella == 12) {
                return "";
            } else if (numeroCella == 13) {
                return "";
            } else if (numeroCella == 14) {
                return "";
            } else if (numeroCella == 15) {
                return "";
            } else if (numeroCella == 16) {
                return "";
            } else if (numeroCella == 17) {
                return "";
            } else if (numeroCella == 18) {
                return "";
            }
        }
        // XX returns blank labels for every column, the same result as any unmatched code.
        if (nomeFoglio.trim().equalsIgnoreCase("XX")) {
            if (numeroCella == 2) {
                return "";
            } else if (numeroCella == 3) {
                return "";
            } else if (numeroCella == 4) {
                return "";
            } else if (numeroCella == 5) {
                return "";
            } else if (numeroCella == 6) {
                return "";
            } else if (numeroCella == 7) {
                return "";
            } else if (numeroCella == 8) {
                return "";
            } else if (numeroCella == 9) {
                return "";
            } else if (numeroCella == 10) {
                return "";
            } else if (numeroCella == 11) {
                return "";
            } else if (numeroCella == 12) {
                return "";
            } else if (numeroCella == 13) {
                return "";
            } else if (numeroCella == 14) {
                return "";
            } else if (numeroCella == 15) {
                return "";
            } else if (numeroCella == 16) {
                return "";
            } else if (numeroCella == 17) {
                return "";
            } else if (numeroCella == 18) {
                return "";
            }
        }
        // Fallback for unmatched codes and for columns outside a code's branches.
        return "";
    }

    /**
     * Runs the conversion on sirio_0.txt, resolved against the working directory, with totals
     * enabled, producing sirio_0.xls and sirio_0_Tot_Out.txt.
     */
    public static void main(String[] args) {
        new DiagnosticaBeltenex("sirio_0.txt", true);
    }
}
