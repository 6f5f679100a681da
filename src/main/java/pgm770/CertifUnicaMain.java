/*
 * Turns a fixed-width record file into an output record file and PDF forms, and rebuilds such a
 * file as an annulment or substitute. importaDati reads records through wUtil, fills the form from
 * the 'B' record and keeps 'H' records; esportaDati validates the form and passes it, with the
 * records from moveFileA and moveFileB, to wUtil.esportaDati. leggiFile rereads a file and, for
 * each record, creates the iText Document that creaPDF opens and overlays with characters at fixed
 * coordinates. In annulment mode the jTableAnn grid lists 'D' records, bEscludi prunes it and
 * creaFileAnn writes the _Ann or _Sost copy. Four checkboxes act as one mode switch handled by
 * setEnabledForm.
 */
package pgm770;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Holds both the form state and the PDF drawing state; document, writer and cb are instance fields
 * shared by leggiFile and creaPDF, so a print run relies on those two being called in sequence on
 * the same thread.
 */
public class CertifUnicaMain extends JFrame {
	/**
	 * Shared helper whose records vector, recordTipoB, wHashRecordB and input770 reader are filled
	 * by importaDati and diagno and then used by wUtil.esportaDati; the records vector is created
	 * in the constructor before any import runs.
	 */
	private Util wUtil = new Util();
	/**
	 * Direct content of the current PdfWriter, set by creaPDF after the document is opened and
	 * reset to null after endText; writeLineCF and writeLineCF_notrim draw through it, so they
	 * work only while creaPDF has a text block open.
	 */
	PdfContentByte cb = null;
	/**
	 * Helvetica with Cp1252 encoding, not embedded, created again on every creaPDF call and
	 * switched between sizes 8 and 9 on the 'B' front page.
	 */
	BaseFont bf;
	/**
	 * Two-element message reused by the error dialogs: JOptionPane shows each array element on its
	 * own line, so the first acts as heading and the second as detail.
	 */
	String[] multiLineMsg;
	int coord_X = 0;
	/**
	 * The PDF being built: leggiFile creates a new Document before each creaPDF call for 'B' and
	 * 'D' records and closes it afterwards; a 'D' document can be left open so the following 'H'
	 * totals page is appended to it.
	 */
	Document document;
	/**
	 * Created by creaPDF only for front pages; the 'TOTALI' case reuses the writer of the document
	 * left open by the preceding 'D' record.
	 */
	PdfWriter writer;
	/**
	 * Background image of the current page, loaded from a classpath resource whose name combines
	 * the page kind, the print model and annoRif; it is scaled and added before any text so the
	 * characters overlay it.
	 */
	Image logoInt;
	File fileDir;
	/**
	 * Path of the two-line file remembering the input and output paths; onStart moves a file found
	 * at this initial path into the user's home directory and repoints the field there before
	 * anything reads or writes it.
	 */
	String variabili = "C:\\CertifUnica.txt";
	/**
	 * Target of writeLine outside annulment mode; opened only by creaFileVariabili and closed
	 * there right after the two path lines.
	 */
	RandomAccessFile fileGenSpe = null;
	/**
	 * Bytes of the last line written by writeLine, produced with the platform default charset.
	 */
	byte[] wRecord = new byte[1000];
	StringBuffer record = null;
	/**
	 * Model of jTableAnn, read after initComponents has installed it; columns are 0 exclusion
	 * flag, 1 tax code, 2 Progr.Agenzia and 3 Progr.Sirio, and creaFileAnn matches 'D' records
	 * against columns 1 and 2.
	 */
	DefaultTableModel model;
	StringBuffer stringBufferAnn;
	/**
	 * Target of writeLine in annulment mode; creaFileAnn opens it when it meets the 'A' record and
	 * closes it at the 'Z' record, so an 'A' record must come before any other record it writes.
	 */
	RandomAccessFile fileAnnullamento = null;
	/**
	 * Reference year used in image resource names, in the Ord_, Sint_, Annull_ and Sost_ folder
	 * names and in the 'B' front page file name; the recipient page prints it minus one through
	 * Integer.parseInt, so it must stay a numeric string.
	 */
	String annoRif = "2018";

    /**
     * initComponents must run before the table model is read; the records vector exists before
     * initForm and onStart, and onStart runs last so the restored paths land in the fields after
     * initForm has set creation mode.
     */
    public CertifUnicaMain() {
        initComponents();
        model = (DefaultTableModel) jTableAnn.getModel();  
        wUtil.records = new Vector<StringBuffer>();
        
        initForm();
        onStart();
    }
    
    
    @SuppressWarnings("unchecked")
  private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        bImportaDati = new JToggleButton();
        bCreaFile = new JToggleButton();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jLabTipoFor = new JLabel();
        fTipoForn = new JComboBox<>();
        jLabelInput = new JLabel();
        fPercorsoInput = new JTextField();
        btApriFinestraIn = new JButton();
        Output = new JLabel();
        fPercorsoOutput = new JTextField();
        btApriFinestraOut = new JButton();
        jCreaFile = new JCheckBox();
        jCreaStampa = new JCheckBox();
        jCreaStampaFile = new JCheckBox();
        jSeparator2 = new JSeparator();
        jLabel27 = new JLabel();
        fTelefFis = new JTextField();
        jLabel28 = new JLabel();
        fFaxFis = new JTextField();
        jLabel29 = new JLabel();
        fEmailFis = new JTextField();
        jAnnullamento = new JCheckBox();
        jTipoStampa = new JComboBox<>();
        jLabel1 = new JLabel();
        jFirmaPdf = new JCheckBox();
        jPanel2 = new JPanel();
        jLabel5 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel15 = new JLabel();
        jImpegnoTrasm = new JComboBox<>();
        fCodFiscInterTrasm = new JTextField();
        fDataImpCAF = new JTextField();
        jLabel31 = new JLabel();
        jTabbedPane2 = new JTabbedPane();
        jPanel5 = new JPanel();
        jLabel23 = new JLabel();
        fCognomeFis = new JTextField();
        jLabel24 = new JLabel();
        fNomeFis = new JTextField();
        jLabel34 = new JLabel();
        fComuneResFis = new JTextField();
        fProvResFis = new JTextField();
        jLabel37 = new JLabel();
        fIndirizzoFis = new JTextField();
        jLabel35 = new JLabel();
        jLabel36 = new JLabel();
        fCAPFis = new JTextField();
        jLabel25 = new JLabel();
        fDenominazione = new JTextField();
        jLabel26 = new JLabel();
        fCodAttivita = new JTextField();
        jLabel19 = new JLabel();
        fCodFiscSoftw = new JTextField();
        jLabel20 = new JLabel();
        fCodFiscDichiarante = new JTextField();
        jLabel69 = new JLabel();
        fNumCertif = new JTextField();
        fCodFiscSostImpo = new JTextField();
        jLabel4 = new JLabel();
        jLabel21 = new JLabel();
        jEventiEccez = new JComboBox<>();
        jLabel33 = new JLabel();
        jLabel38 = new JLabel();
        cFirmaInter = new JCheckBox();
        jPanel4 = new JPanel();
        jLabel50 = new JLabel();
        fCodFiscFisRappres = new JTextField();
        jLabel51 = new JLabel();
        fCodFiscGiurFirm = new JTextField();
        jLabel52 = new JLabel();
        fCodCarica = new JComboBox<>();
        jLabel55 = new JLabel();
        fCognomeRappres = new JTextField();
        jLabel56 = new JLabel();
        fNomeRappres = new JTextField();
        jDesktopPane1 = new JDesktopPane();
        jRadioButton1 = new JRadioButton();
        jLabel32 = new JLabel();
        fDataFirma = new JTextField();
        jLabel53 = new JLabel();
        jPanelAnnull = new JPanel();
        fProtAnn = new JTextField();
        jLabAnn = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTableAnn = new JTable();
        fPercorsoAnn = new JTextField();
        btApriFinestraAnn = new JButton();
        jLabPercorsoAnn = new JLabel();
        bEscludi = new JButton();
        flagAnnSost = new JComboBox<>();
        bFine = new JToggleButton();

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Certificazione Unica 2018 v.1.2");
        setResizable(false);

        bImportaDati.setText("Importa Dati");
        // The button does not carry the mode itself; bImportaDatiActionPerformed picks between the
        // two import paths from jAnnullamento.
        bImportaDati.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bImportaDatiActionPerformed(evt);
            }
        });

        bCreaFile.setText("Crea File Ministeriale");
        bCreaFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bCreaFileActionPerformed(evt);
            }
        });

        jLabTipoFor.setText("Tipo Fornitore");

        // The first two characters of each entry are the supplier code: moveFileA writes them,
        // creaFileAnn copies them into the 'A' record and fTipoFornActionPerformed tests for '10';
        // leggiFile selects index 0 for '01' and index 4 for '10', so the order of entries
        // matters.
        fTipoForn.setModel(new DefaultComboBoxModel<>(new String[] { "01 Soggetti che inviano le proprie dichiarazioni", "06 Amministrazione dello Stato", "07 Ente Poste", "08 Banche Convenzionate", "10 Altri art.3 c.3" }));
        fTipoForn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fTipoFornActionPerformed(evt);
            }
        });

        jLabelInput.setText("Input");

        fPercorsoInput.setBackground(new java.awt.Color(255, 255, 204));
        fPercorsoInput.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fPercorsoInputActionPerformed(evt);
            }
        });

        btApriFinestraIn.setText("...");
        btApriFinestraIn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btApriFinestraInActionPerformed(evt);
            }
        });

        Output.setText("Percorso File Output ");

        fPercorsoOutput.setBackground(new java.awt.Color(255, 255, 204));
        fPercorsoOutput.setToolTipText("");
        fPercorsoOutput.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fPercorsoOutputActionPerformed(evt);
            }
        });

        btApriFinestraOut.setText("...");
        btApriFinestraOut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btApriFinestraOutActionPerformed(evt);
            }
        });

        // The four mode checkboxes are not in buttonGroup1; their handlers untick each other and
        // colour the active one red.
        jCreaFile.setText("Crea File Ministeriale");
        jCreaFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCreaFileActionPerformed(evt);
            }
        });

        jCreaStampa.setText("Solo Stampa Pdf del File Ministeriale");
        jCreaStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCreaStampaActionPerformed(evt);
            }
        });

        jCreaStampaFile.setText("Crea File Min.+Stampa Pdf");
        jCreaStampaFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCreaStampaFileActionPerformed(evt);
            }
        });

        jLabel27.setText("Telefono");

        // Several text fields start with a single space; trim() is applied wherever they are
        // checked or written, so that space counts as empty.
        fTelefFis.setText(" ");
        fTelefFis.setToolTipText("Telefono - Il Dato deve essere numerico (lungh.max. 12)");

        jLabel28.setText("Fax");

        fFaxFis.setText(" ");
        fFaxFis.setToolTipText("Fax - Il Dato deve essere numerico (lungh.max. 12)");

        jLabel29.setText("Email");

        fEmailFis.setText(" ");
        fEmailFis.setToolTipText("Indirizzo Posta Elettronica - (lungh.max. 100)");

        jAnnullamento.setText("Annullamento");
        jAnnullamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jAnnullamentoActionPerformed(evt);
            }
        });

        // leggiFile reads only the first letter: 'O' gives one ordinary pass, 'S' one summary
        // pass, anything else (Entrambi) two passes, ordinary first.
        jTipoStampa.setModel(new DefaultComboBoxModel<>(new String[] { "Entrambi", "Ordinaria", "Sintetica" }));

        jLabel1.setText("Tipo Stampa");
        jLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel1.setVerticalTextPosition(SwingConstants.TOP);

        jFirmaPdf.setText("Firma in Pdf");
        jFirmaPdf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jFirmaPdfActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(49, 49, 49)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fEmailFis, GroupLayout.PREFERRED_SIZE, 609, GroupLayout.PREFERRED_SIZE)
                    .addComponent(Output, GroupLayout.PREFERRED_SIZE, 491, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelInput, GroupLayout.PREFERRED_SIZE, 616, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(fTelefFis, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(jLabel27))
                                        .addGap(30, 30, 30)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(fFaxFis, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(jLabel28)))
                                    .addComponent(jLabel29, GroupLayout.PREFERRED_SIZE, 231, GroupLayout.PREFERRED_SIZE))
                                .addGap(49, 49, 49)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jAnnullamento, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jCreaStampaFile, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jCreaFile, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jCreaStampa, GroupLayout.DEFAULT_SIZE, 238, 32767)
                                        .addComponent(jFirmaPdf, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE))))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(fPercorsoOutput, GroupLayout.Alignment.LEADING)
                                .addComponent(fPercorsoInput, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 659, 32767)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(btApriFinestraOut, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .addComponent(btApriFinestraIn, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 695, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jLabTipoFor, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(fTipoForn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, 32767)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jTipoStampa, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))))
                .addGap(309, 309, 309))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(29, 29, 29)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabTipoFor)
                        .addComponent(fTipoForn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jTipoStampa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addGap(20, 20, 20)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelInput)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fPercorsoInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btApriFinestraIn))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(Output)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fPercorsoOutput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btApriFinestraOut))
                .addGap(18, 18, 18)
                .addComponent(jCreaFile)
                .addGap(5, 5, 5)
                .addComponent(jCreaStampaFile)
                .addGap(2, 2, 2)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCreaStampa)
                    .addComponent(jLabel28)
                    .addComponent(jLabel27))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jFirmaPdf)
                    .addComponent(fTelefFis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fFaxFis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jAnnullamento)
                    .addComponent(jLabel29))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fEmailFis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Home", jPanel1);

        jLabel5.setText("Cod.Fisc.Intermed.che effettua la trasmissione");

        jLabel15.setText("Impegno alla trasmissione telematica");

        // moveFileB and creaFileAnn write the first character of the selection, and leggiFile
        // selects by parsing that digit as the index, so entry n must start with digit n.
        jImpegnoTrasm.setModel(new DefaultComboBoxModel<>(new String[] { "0", "1 Predisposta dal contribuente", "2 Predisposta da chi effettua l’invio" }));
        jImpegnoTrasm.setToolTipText("1 la dichiarazione è stata predisposta dal contribuente;  \n2 la dichiarazione è stata predisposta da chi effettua l’invio");

        fCodFiscInterTrasm.setText(" ");
        fCodFiscInterTrasm.setToolTipText("Codice Fiscale - (lungh.max. 16)");

        // Typed as ddmmyyyy; esportaDati treats blank and '00000000' alike, and creaFileAnn writes
        // the trimmed text into an eight-character slot.
        fDataImpCAF.setToolTipText("Data Impegno (ggmmaaaa) - Non può essere precedente la data di inizio periodo di imposta");

        jLabel31.setText("Data Imp.");

        jLabel23.setText("Cognome");

        fCognomeFis.setText(" ");
        fCognomeFis.setToolTipText("Cognome - (lungh.max. 24)");

        jLabel24.setText("Nome");

        fNomeFis.setText(" ");
        fNomeFis.setToolTipText("Nome - (lungh.max. 20)");

        jLabel34.setText("Comune Res.");

        fComuneResFis.setText(" ");

        fProvResFis.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fProvResFisActionPerformed(evt);
            }
        });

        jLabel37.setText("Indirizzo");

        fIndirizzoFis.setText(" ");

        jLabel35.setText("Prov.");

        jLabel36.setText("C.A.P.");

        fCAPFis.setText(" ");

        jLabel25.setText("Denominazione");

        fDenominazione.setText(" ");
        fDenominazione.setToolTipText("Denominazione - (lungh.max. 60)");

        jLabel26.setText("Codice attività");

        fCodAttivita.setText(" ");

        jLabel19.setText("C.f.pr.Software");

        fCodFiscSoftw.setBackground(new java.awt.Color(255, 255, 204));
        fCodFiscSoftw.setText(" ");
        fCodFiscSoftw.setToolTipText("Codice Fiscale - Identificativo del produttore del software (lungh.max. 16)");

        jLabel20.setText("Cod.Fisc.Dich");

        fCodFiscDichiarante.setBackground(new java.awt.Color(255, 255, 204));
        fCodFiscDichiarante.setText(" ");
        fCodFiscDichiarante.setToolTipText("Codice Fiscale del Dichiarante- (lungh.max. 16)");

        jLabel69.setText("Num.certif.");

        // Not editable: filled by the import and by creaFileAnn, which sets it to the number of
        // grid rows.
        fNumCertif.setEditable(false);
        fNumCertif.setText(" ");
        fNumCertif.setToolTipText("Numero Comunicazioni relative a certificazioni lavoro autonomo e provvigioni - Campo Numerico(lungh.max. 8)");

        fCodFiscSostImpo.setBackground(new java.awt.Color(255, 255, 204));
        fCodFiscSostImpo.setText(" ");
        fCodFiscSostImpo.setToolTipText("Codice Fiscale del Sostituto Imposta - (lungh.max. 16)");

        jLabel4.setText("Codice Fiscale del Sostituto d'Imposta");

        jLabel21.setText("Eventi eccez.");

        // Entries are single characters because moveFileB writes the selection as the
        // one-character field at offset 308 and leggiFile selects it back by that character; any
        // entry other than '0' also marks an X on the 'B' front page.
        jEventiEccez.setModel(new DefaultComboBoxModel<>(new String[] { "0", "1", "3", "8" }));

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel34, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jLabel19, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                                .addComponent(jLabel37, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                                .addComponent(jLabel23, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel25, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(GroupLayout.Alignment.LEADING, jPanel5Layout.createSequentialGroup()
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(fComuneResFis, GroupLayout.Alignment.LEADING)
                                    .addComponent(fIndirizzoFis, GroupLayout.Alignment.LEADING)
                                    .addComponent(fDenominazione, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 412, GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(jLabel36)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(fCAPFis, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(jLabel35)
                                        .addGap(18, 18, 18)
                                        .addComponent(fProvResFis, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(jLabel26, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(fCodAttivita, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(jEventiEccez, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                            .addGroup(jPanel5Layout.createSequentialGroup()
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(fCognomeFis, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(fCodFiscSoftw)
                                        .addGap(56, 56, 56)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(fNomeFis)
                                    .addComponent(fCodFiscDichiarante, GroupLayout.DEFAULT_SIZE, 174, 32767))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel69, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fNumCertif, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fCodFiscSostImpo, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)))
                .addGap(137, 137, 137))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fCodFiscSoftw, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19)
                    .addComponent(fCodFiscDichiarante, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel20)
                    .addComponent(jLabel69)
                    .addComponent(fNumCertif, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel23)
                    .addComponent(fCognomeFis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel24)
                    .addComponent(fNomeFis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel34)
                    .addComponent(fComuneResFis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel36)
                    .addComponent(fCAPFis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel37)
                    .addComponent(fIndirizzoFis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel35)
                    .addComponent(fProvResFis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel25)
                    .addComponent(fDenominazione, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel26)
                    .addComponent(fCodAttivita, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(26, 26, 26)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(fCodFiscSostImpo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21)
                    .addComponent(jEventiEccez, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(26, 26, 26))
        );

        jTabbedPane2.addTab("Dati del Dichiarante", jPanel5);

        jLabel33.setText("Impegno alla trasmissione telematica");

        jLabel38.setText("ggmmaaaa");

        cFirmaInter.setText("Firma Intermediario");
        // Disabled for the user; fTipoFornActionPerformed ticks it for supplier code 10, annulment
        // loading ticks it from offset 436, and moveFileB and creaFileAnn write it as '1' or '0'.
        cFirmaInter.setEnabled(false);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel33)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(26, 26, 26)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 272, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jImpegnoTrasm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(fCodFiscInterTrasm, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE))))
                        .addGap(29, 29, 29)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cFirmaInter, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel31)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(jLabel38, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                                    .addComponent(fDataImpCAF, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 66, 32767)))))
                    .addComponent(jTabbedPane2, GroupLayout.PREFERRED_SIZE, 774, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, 32767))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel33)
                    .addComponent(jLabel38))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(fCodFiscInterTrasm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fDataImpCAF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel31))
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(30, 30, 30)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(cFirmaInter)
                            .addComponent(jImpegnoTrasm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15)))
                )
                .addGap(15, 15, 15)
                .addComponent(jTabbedPane2, GroupLayout.DEFAULT_SIZE, 290, 32767))
        );

        jTabbedPane1.addTab("Interm.- Dichiarante", jPanel2);

        jLabel50.setText("Cod.Fisc.Rappresentante");

        fCodFiscFisRappres.setText(" ");
        fCodFiscFisRappres.setToolTipText("Codice Fiscale - (lungh.max. 16)");
        fCodFiscFisRappres.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fCodFiscFisRappresActionPerformed(evt);
            }
        });

        jLabel51.setText("Cod.Fisc.Soc. o ente dichiar.");

        fCodFiscGiurFirm.setText(" ");
        fCodFiscGiurFirm.setToolTipText("Codice Fiscale Società o ente dichiarante - Campo Numerico (lungh.max. 11)");

        jLabel52.setText("Codice Carica");

        // moveFileB writes the first two characters of the selected code into the carica slot of
        // the 'B' record.
        fCodCarica.setModel(new DefaultComboBoxModel<>(new String[] { "00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "11", "12", "13", "14", "15" }));
        fCodCarica.setToolTipText("");
        fCodCarica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fCodCaricaActionPerformed(evt);
            }
        });

        jLabel55.setText("Cognome Rappresentante");

        fCognomeRappres.setText(" ");
        fCognomeRappres.setToolTipText("Cognome - (lungh.max. 24)");

        jLabel56.setText("Nome ");

        fNomeRappres.setText(" ");
        fNomeRappres.setToolTipText("Nome - (lungh.max. 20)");

        jRadioButton1.setText("jRadioButton1");
        jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButton1ActionPerformed(evt);
            }
        });
        jDesktopPane1.add(jRadioButton1);
        jRadioButton1.setBounds(0, 0, 93, 23);

        jLabel32.setText("Data Firma Sostit. Imposta");

        fDataFirma.setBackground(new java.awt.Color(255, 255, 204));
        fDataFirma.setToolTipText("Data Firma Sostituto Imposta (ggmmaaaa)");

        jLabel53.setText("ggmmaaaa");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(27, 27, 27)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(148, 148, 148)
                        .addComponent(jDesktopPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel50, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                            .addComponent(jLabel55, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                            .addComponent(jLabel51, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fCodFiscFisRappres, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE)
                            .addComponent(fCognomeRappres, GroupLayout.PREFERRED_SIZE, 226, GroupLayout.PREFERRED_SIZE)
                            .addComponent(fCodFiscGiurFirm, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel32, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel52, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 45, 32767)
                                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(fDataFirma, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(fCodCarica, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel53, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE))
                                .addGap(43, 43, 43))
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addComponent(jLabel56, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fNomeRappres, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(13, 32767))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(49, 49, 49)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel50)
                    .addComponent(fCodFiscFisRappres, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel52)
                    .addComponent(fCodCarica, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(32, 32, 32)
                .addComponent(jLabel53)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel51)
                    .addComponent(fCodFiscGiurFirm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel32)
                    .addComponent(fDataFirma, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(52, 52, 52)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel55)
                    .addComponent(fCognomeRappres, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel56)
                    .addComponent(fNomeRappres, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(34, 34, 34)
                .addComponent(jDesktopPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(133, 32767))
        );

        jTabbedPane1.addTab("Dati del Firmatario (Rappresentante)- B", jPanel4);

        // ctl accepts 1 to 17 characters after trimming; creaFileAnn pads the value to 17 with
        // leading zeros.
        fProtAnn.setToolTipText("Protocollo assegnato dal Servizio telematico alla singola C.U. che si intende sostituire - Identificativo dell'invio (max. 17) - Dato Numerico");

        jLabAnn.setText("Protocollo");

        // Only column 0, a Boolean rendered as a checkbox, is editable; the other columns are
        // filled by leggiFile and bEscludiActionPerformed.
        jTableAnn.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Escludi", "Codice Fiscale", "Progr.Agenzia", "Progr.Sirio"
            }
        ) {
            Class[] types = new Class [] {
                Boolean.class, Object.class, Object.class, Object.class
            };
            boolean[] canEdit = new boolean [] {
                true, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTableAnn.setColumnSelectionAllowed(true);
        jScrollPane1.setViewportView(jTableAnn);
        jTableAnn.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Locks the width of all four columns; the guard only matters for a model without columns.
        if (jTableAnn.getColumnModel().getColumnCount() > 0) {
            jTableAnn.getColumnModel().getColumn(0).setResizable(false);
            jTableAnn.getColumnModel().getColumn(1).setResizable(false);
            jTableAnn.getColumnModel().getColumn(2).setResizable(false);
            jTableAnn.getColumnModel().getColumn(3).setResizable(false);
        }

        fPercorsoAnn.setBackground(new java.awt.Color(255, 255, 204));
        fPercorsoAnn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fPercorsoAnnActionPerformed(evt);
            }
        });

        btApriFinestraAnn.setText("...");
        btApriFinestraAnn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btApriFinestraAnnActionPerformed(evt);
            }
        });

        jLabPercorsoAnn.setText("Percorso File Ministeriale da Annullare");

        bEscludi.setText("Escludi i Selezionati");
        bEscludi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bEscludiActionPerformed(evt);
            }
        });

        flagAnnSost.setModel(new DefaultComboBoxModel<>(new String[] { "Annullamento", "Sostitutivo" }));
        // setEnabledForm enables it in annulment mode only; every annulment path branches on
        // getSelectedIndex(), 0 meaning annulment and any other index substitute.
        flagAnnSost.setEnabled(false);

        GroupLayout jPanelAnnullLayout = new GroupLayout(jPanelAnnull);
        jPanelAnnull.setLayout(jPanelAnnullLayout);
        jPanelAnnullLayout.setHorizontalGroup(
            jPanelAnnullLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAnnullLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAnnullLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelAnnullLayout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 763, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addGroup(jPanelAnnullLayout.createSequentialGroup()
                        .addGroup(jPanelAnnullLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabPercorsoAnn, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanelAnnullLayout.createSequentialGroup()
                                .addGroup(jPanelAnnullLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanelAnnullLayout.createSequentialGroup()
                                        .addComponent(jLabAnn, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(fProtAnn, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(bEscludi, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
                                        .addGap(103, 103, 103)
                                        .addComponent(flagAnnSost, 0, GroupLayout.DEFAULT_SIZE, 32767))
                                    .addGroup(jPanelAnnullLayout.createSequentialGroup()
                                        .addComponent(fPercorsoAnn, GroupLayout.PREFERRED_SIZE, 729, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(btApriFinestraAnn, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                                .addGap(33, 33, 33)))
                        .addGap(285, 285, 285))))
        );
        jPanelAnnullLayout.setVerticalGroup(
            jPanelAnnullLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAnnullLayout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addComponent(jLabPercorsoAnn)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelAnnullLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fPercorsoAnn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btApriFinestraAnn))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelAnnullLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabAnn)
                    .addComponent(fProtAnn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bEscludi)
                    .addComponent(flagAnnSost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(18, 32767))
        );

        jTabbedPane1.addTab("Annull.", jPanelAnnull);

        bFine.setText("Chiudi");
        bFine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bFineActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(210, 210, 210)
                .addComponent(bImportaDati)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bCreaFile)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bFine))
            .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 789, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 420, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bCreaFile)
                    .addComponent(bImportaDati)
                    .addComponent(bFine))
                .addGap(13, 13, 13))
        );

        jTabbedPane1.getAccessibleContext().setAccessibleName("");

        pack();
    }

	/**
	 * Routes the import to the annulment loader when jAnnullamento is ticked, otherwise to the
	 * record import; in print-only mode the button is disabled by setEnabledForm(false).
	 */
	private void bImportaDatiActionPerformed(ActionEvent evt) {
	    if(jAnnullamento.isSelected()) {
	      importaDatiAnn();	    	
	    } else {
	      importaDati();
	    }
	}

	private void bCreaFileActionPerformed(ActionEvent evt) {
	    // ctl validates the paths first; the else-if chain follows the ticked mode box, and
	    // file-plus-print mode prints only when esportaDati returned true.
	    if(ctl()) {
	      if(jCreaFile.isSelected()) {
	      	esportaDati();
	      } else if( jCreaStampa.isSelected()) {
	      	generaPdf();
	      } else if( jCreaStampaFile.isSelected()) {
	      	if(esportaDati()) {
	          generaPdf();	      		
	      	}
	      } else if( jAnnullamento.isSelected() && esportaDati() && creaFileAnn()) {
   	         leggiFile(true);	                 
	      }
	    }
	}

	private void bFineActionPerformed(ActionEvent evt) {
	    dispose();
	}
	
	private void jRadioButton1ActionPerformed(ActionEvent evt) {
	}

	private void fCodFiscFisRappresActionPerformed(ActionEvent evt) {
	}

	private void fProvResFisActionPerformed(ActionEvent evt) {
	}
	
	private void btApriFinestraOutActionPerformed(ActionEvent evt) {
	    // FileDialog in LOAD mode serves as a picker: the file chosen becomes the full output
	    // path, directory plus name.
	    FileDialog fd = new FileDialog(this, "Ricerca Directory Output", FileDialog.LOAD );
	    String aPercorso = fPercorsoOutput.getText().trim();
	    // An empty field starts the dialog at the drive root; a path not ending in a separator is
	    // taken as a file, and the dialog opens in its parent directory.
	    if( aPercorso.trim().equals("")) {
	      aPercorso = "c:\\";
	    } else {  	
	      if( !aPercorso.trim().endsWith(File.separator)) {
	    	File ff = new File(aPercorso);
	        aPercorso = ff.getAbsoluteFile().getParent().toString();
	      }
	    }
	    fd.setDirectory( aPercorso );
	    fd.setLocation( 50, 50 );
	    fd.setVisible( true );
	    // getFile() is null when the dialog is cancelled, leaving the field unchanged.
	    if( fd.getFile( ) != null ) {
	      String aNomeFile = fd.getFile();
	      fPercorsoOutput.setText( fd.getDirectory( ) + aNomeFile);
	    }
	}

	private void fPercorsoOutputActionPerformed(ActionEvent evt) {
	}

	private void btApriFinestraInActionPerformed(ActionEvent evt) {
	    FileDialog fd = new FileDialog(this, "Ricerca File Input Modello", FileDialog.LOAD );
	    String aPercorso = fPercorsoInput.getText().trim();
	    if( aPercorso.trim().equals("")) {
	      aPercorso = "c:\\";
	    } else {
	      if( !aPercorso.trim().endsWith(File.separator)) {
	    	File ff = new File(aPercorso);
	        aPercorso = ff.getAbsoluteFile().getParent().toString();
	      }
	    }
	    fd.setDirectory( aPercorso );
	    fd.setLocation( 50, 50 );
	    fd.setVisible( true );
	    if( fd.getFile( ) != null ) {
	      fPercorsoInput.setText( fd.getDirectory( ) + fd.getFile( ));
	      // In a creation mode the output path is derived from the chosen input and the data is
	      // imported at once; otherwise only the input's directory becomes the output path, which
	      // is what print-only mode needs ctl to find as a directory.
	      if(jCreaFile.isSelected() || jCreaStampaFile.isSelected()) {
	       	// Se e' stato selezionato "Crea File Ministeriale" imposto il percorso di Output
		    GregorianCalendar gc = new GregorianCalendar( );
		    // GregorianCalendar.MONTH is zero-based, hence the +1; single digits are padded, so
		    // the third month becomes '03' and the fifth day '05'.
		    String  mese   = "" + (Integer.parseInt( "" + gc.get( GregorianCalendar.MONTH)) + 1);
		    String  giorno = "" + gc.get( GregorianCalendar.DAY_OF_MONTH );	
		    if( mese.length() == 1 ) {
		      mese = "0" + mese;
		    }
		    if( giorno.length() == 1 ) {
		      giorno = "0" + giorno;
		    }
		    // The output name is the input path plus '_CU', the four-digit year, month and day, so
		    // picking the same input on another day gives a different output name.
		    fPercorsoOutput.setText( fd.getDirectory( ) + fd.getFile( ) + "_CU" + gc.get( GregorianCalendar.YEAR ) + mese + giorno );
	        importaDati();
	      } else {
		    fPercorsoOutput.setText( fd.getDirectory( ) ); 
	      }
	    }
	}

	private void fPercorsoInputActionPerformed(ActionEvent evt) {
	}

	private void jCreaFileActionPerformed(ActionEvent evt) {
	  // Ticking or unticking this box always returns to creation mode with it selected, so the
	  // window never ends up with no mode at all.
	  initForm();
	}

	/**
	 * Switches to print-only mode: untick the other mode boxes, show the 'Firma in Pdf' option
	 * unticked, and let setEnabledForm(false) disable the form and clear its fields, since
	 * jCreaStampa is now selected.
	 */
	private void jCreaStampaActionPerformed(ActionEvent evt) {
		jCreaFile.setForeground(Color.black);
		jCreaStampaFile.setForeground(Color.black);
		jCreaStampa.setForeground(Color.red);
		jAnnullamento.setForeground(Color.black);
		jAnnullamento.setSelected(false);	
		jCreaFile.setSelected(false);
		jCreaStampaFile.setSelected(false);
		jFirmaPdf.setVisible(true);
	    jFirmaPdf.setSelected(false);
	    jFirmaPdf.setForeground(Color.black);
		setEnabledForm(false);
	}

	/**
	 * Switches to file-plus-print mode; the form stays editable and its values are kept, because
	 * setEnabledForm clears fields only in print-only or annulment mode.
	 */
	private void jCreaStampaFileActionPerformed(ActionEvent evt) {
		jCreaFile.setForeground(Color.black);
		jCreaStampaFile.setForeground(Color.red);
		jCreaStampa.setForeground(Color.black);
		jAnnullamento.setForeground(Color.black);
		jAnnullamento.setSelected(false);	
		jCreaStampa.setSelected(false);
		jCreaFile.setSelected(false);
		jFirmaPdf.setVisible(true);
	    jFirmaPdf.setSelected(false);
	    jFirmaPdf.setForeground(Color.black);
	    setEnabledForm(true);
	}
	
	private void fCodCaricaActionPerformed(ActionEvent evt) {
	}

	private void fTipoFornActionPerformed(ActionEvent evt) {
        // Supplier code 10 needs the intermediary signature flag set, which moveFileB and
        // creaFileAnn then write as '1'; any other code clears it.
        if(fTipoForn.getSelectedItem().toString().startsWith("10")) {
          cFirmaInter.setSelected(true);
        } else {
          cFirmaInter.setSelected(false);
        }	  
	}

	private void fPercorsoAnnActionPerformed(ActionEvent evt) {
	}

	private void btApriFinestraAnnActionPerformed(ActionEvent evt) {
	    // Always starts at the drive root and, once a file is chosen, loads its form data and 'D'
	    // rows straight away through importaDatiAnn.
	    FileDialog fd = new FileDialog(this, "Ricerca File Ministeriale", FileDialog.LOAD );
	    fd.setDirectory( "c:\\" );
	    fd.setLocation( 50, 50 );
	    fd.setVisible( true );
	    if( fd.getFile( ) != null ) {
	      fPercorsoAnn.setText( fd.getDirectory( ) + fd.getFile( ));
	      importaDatiAnn();
	    }
	}

	/**
	 * Switches to annulment mode: setEnabledForm(false) first disables and clears the form, then
	 * its annulment branch re-enables the intermediary, date and annulment-tab controls; the PDF
	 * signature option is hidden.
	 */
	private void jAnnullamentoActionPerformed(ActionEvent evt) {
	    jCreaFile.setForeground(Color.black);
	    jCreaStampaFile.setForeground(Color.black);
		jCreaStampa.setForeground(Color.black);
		jAnnullamento.setForeground(Color.red);
		jCreaStampaFile.setSelected(false);
		jCreaStampa.setSelected(false);
		jCreaFile.setSelected(false);
		jFirmaPdf.setVisible(false);
	    jFirmaPdf.setSelected(false);
	    jFirmaPdf.setForeground(Color.black);
		setEnabledForm(false);
	}

	/**
	 * Removes every ticked row and renumbers the kept rows in column 3. rowCount is taken once, so
	 * the loop runs once per original row while newRiga tracks the current index; after a removal
	 * it is decremented so the +1 at the end stays on the same index. Rows [ticked, unticked,
	 * unticked] end as two rows numbered '000001' and '000002'. Rows loaded by leggiFile start
	 * ticked, so pressing the button without unticking empties the grid.
	 */
	private void bEscludiActionPerformed(ActionEvent evt) {
		int rowCount = model.getRowCount();
	    int valNum = 1;
	    String valStr = "";
	    int newRiga = 0;
	    for(int i=0; i < rowCount; i++) {
	        // The Boolean cell is compared through its string form, so only a true value removes
	        // the row.
	        if(String.valueOf(model.getValueAt(newRiga,0)).equals("true")) {
	    	  model.removeRow(newRiga);
	    	  newRiga = newRiga - 1;
	        } else {
		      // Formatto il valore a 6 caratteri
	          valStr = "" + valNum;
	          for(int xx=valStr.length(); xx < 6; xx++) {
	        	valStr = "0" + valStr;
	          }
	          // For a substitute the kept row gets its own Progr.Agenzia in column 3 instead of
	          // the new sequence; valNum still counts only kept rows.
	          if(flagAnnSost.getSelectedIndex() != 0) {
	        	// Se e' un sostitutivo riporto il Progr.Agenzia
	        	valStr = model.getValueAt(newRiga, 2).toString();
	          }
	          model.setValueAt(valStr,newRiga,3);
		      valNum = valNum + 1; 
	    	}
	        newRiga = newRiga + 1;
	    }
	}
	
	private void jFirmaPdfActionPerformed(ActionEvent evt) {
	}

	/**
	 * Puts the window in creation mode: only jCreaFile ticked and red, the PDF signature option
	 * hidden and unticked, and the form enabled through setEnabledForm(true).
	 */
	private void initForm( ) {
	    jCreaFile.setSelected(true);
	    //Imposto la creazione del file col font rosso
	    jCreaFile.setForeground(Color.red);
	    jCreaStampaFile.setForeground(Color.black);
	    jCreaStampa.setForeground(Color.black);
	    jAnnullamento.setForeground(Color.black);
	    jAnnullamento.setSelected(false);
	    jCreaStampa.setSelected(false);
	    jCreaStampaFile.setSelected(false);
	    jFirmaPdf.setVisible(false);
	    jFirmaPdf.setSelected(false);
	    jFirmaPdf.setForeground(Color.black);
	    setEnabledForm(true);
	}

	/**
	 * Applies the current mode: aEdit enables or disables the data fields and labels, field
	 * contents are cleared in print-only and annulment modes, labels and the main button are
	 * retitled, and the final annulment block overrides the enabling. It reads the mode
	 * checkboxes, so callers must set them before calling.
	 */
	private void setEnabledForm(boolean aEdit) {
  	    bImportaDati.setEnabled(aEdit);
  	    fTipoForn.setEnabled(aEdit);
  	    fCodFiscSostImpo.setEnabled(aEdit);
  	    jImpegnoTrasm.setEnabled(aEdit);
  	    fCodFiscInterTrasm.setEnabled(aEdit);
	    fDataImpCAF.setEnabled(aEdit);
  	    fCognomeFis.setEnabled(aEdit);
  	    fTelefFis.setEnabled(aEdit);
  	    fFaxFis.setEnabled(aEdit);
  	    fNomeFis.setEnabled(aEdit);
  	    fEmailFis.setEnabled(aEdit);
  	    fComuneResFis.setEnabled(aEdit);
  	    fProvResFis.setEnabled(aEdit);
  	    fIndirizzoFis.setEnabled(aEdit);
  	    fCAPFis.setEnabled(aEdit);
  	    fDenominazione.setEnabled(aEdit);
  	    fCodAttivita.setEnabled(aEdit);
  	    fCodFiscSoftw.setEnabled(aEdit);
  	    fCodFiscDichiarante.setEnabled(aEdit);
  	    fNumCertif.setEnabled(aEdit);
	    fCodFiscFisRappres.setEnabled(aEdit);
  	    fCodFiscGiurFirm.setEnabled(aEdit);
  	    fCodCarica.setEnabled(aEdit);
  	    fCognomeRappres.setEnabled(aEdit);
  	    fNomeRappres.setEnabled(aEdit);
  	    fDataFirma.setEnabled(aEdit);
  	    jTabbedPane2.setEnabled(aEdit);
  	    // Print-only and annulment modes work from an existing output file, so the typed data is
  	    // cleared; in annulment the form is refilled from that file on import.
  	    if( jCreaStampa.isSelected() || jAnnullamento.isSelected()) {
		  fPercorsoInput.setText("");
		  fPercorsoOutput.setText("");
  	      fCodFiscSostImpo.setText("");
  	      fCodFiscInterTrasm.setText("");
  	      fDataImpCAF.setText("");
  	      fCognomeFis.setText("");
  	      fTelefFis.setText("");
  	      fFaxFis.setText("");
  	      fNomeFis.setText("");
  	      fEmailFis.setText("");
  	      fComuneResFis.setText("");
  	      fProvResFis.setText("");
  	      fIndirizzoFis.setText("");
  	      fCAPFis.setText("");
  	      fDenominazione.setText("");
  	      fCodAttivita.setText("");
  	      fCodFiscSoftw.setText("");
  	      fCodFiscDichiarante.setText("");
  	      fNumCertif.setText("");
  	      fCodFiscFisRappres.setText("");
  	      fCodFiscGiurFirm.setText("");
  	      fCognomeRappres.setText("");
  	      fNomeRappres.setText("");
  	      fDataFirma.setText("");
  	      // Clears the path fields of the mode being left: annulment drops the input and output
  	      // paths, print-only drops the annulment path and protocol.
  	      if(jAnnullamento.isSelected()) {
  	    	fPercorsoInput.setText("");
  		    fPercorsoOutput.setText("");  	        
  	      } else {
  	    	fPercorsoAnn.setText("");
    		fProtAnn.setText("");
  	      }
  	    }
  	    // The same input and output fields serve both modes, so their labels and the main button
  	    // change: editable means creating a file, non-editable means generating PDFs from an
  	    // existing one.
  	    if( aEdit ) {
  	      jLabelInput.setText("Percorso File Input Generato da procedura AS400");
  	      Output.setText("Directory di Output e Nome File per Creazione File Ministeriale");
  	      bCreaFile.setText("Crea File Ministeriale");
  	    } else {
    	  jLabelInput.setText("Percorso Input del File Ministeriale");
  	      Output.setText("Directory di Output per Creazione Stampe Pdf");
    	  bCreaFile.setText("Genera Pdf Stampa");
  	    }
  	    jLabTipoFor.setEnabled(aEdit);
  	    jLabel4.setEnabled(aEdit);
  	    jLabel5.setEnabled(aEdit);
  	    jLabel15.setEnabled(aEdit);
  	    jLabel31.setEnabled(aEdit);
  	    jLabel23.setEnabled(aEdit);
  	    jLabel27.setEnabled(aEdit);
  	    jLabel24.setEnabled(aEdit);
  	    jLabel38.setEnabled(aEdit);
  	    jLabel53.setEnabled(aEdit);
  	    jLabel33.setEnabled(aEdit);
  	    jLabel29.setEnabled(aEdit);
  	    jLabel34.setEnabled(aEdit);
  	    jLabel37.setEnabled(aEdit);
  	    jLabel28.setEnabled(aEdit);
  	    jLabel35.setEnabled(aEdit);
  	    jLabel36.setEnabled(aEdit);
  	    jLabel25.setEnabled(aEdit);
  	    jLabel26.setEnabled(aEdit);
  	    jLabel19.setEnabled(aEdit);
  	    jLabel20.setEnabled(aEdit);
  	    jLabel69.setEnabled(aEdit);
  	    jLabel50.setEnabled(aEdit);
  	    jLabel51.setEnabled(aEdit);
  	    jLabel52.setEnabled(aEdit);
  	    jLabel55.setEnabled(aEdit);
  	    jLabel56.setEnabled(aEdit);
  	    jLabel32.setEnabled(aEdit);
  	  
  	  // Annulment disables the input and output paths but re-enables what an annulment may change:
  	  // supplier type, intermediary code, commitment and its date, signature date, the annulment
  	  // path, protocol, grid and the import and exclude buttons.
  	  if( jAnnullamento.isSelected()) {
 	    fPercorsoInput.setEnabled(false);
	    fPercorsoOutput.setEnabled(false);
	    jLabelInput.setEnabled(false);
	    Output.setEnabled(false);
	    btApriFinestraIn.setEnabled(false);
  	    btApriFinestraOut.setEnabled(false);
  	    fTipoForn.setEnabled(true);
  	    jLabTipoFor.setEnabled(true);
  	    fCodFiscInterTrasm.setEnabled(true);
  	    fDataImpCAF.setEnabled(true);
    	jImpegnoTrasm.setEnabled(true);
   	    jLabel5.setEnabled(true);
	    jLabel31.setEnabled(true);
	    jLabel32.setEnabled(true);
 	    jLabel53.setEnabled(true);
	    jLabel15.setEnabled(true);
		fDataFirma.setEnabled(true);
		jLabel38.setEnabled(true);
    	fPercorsoAnn.setEnabled(true);
    	fProtAnn.setEnabled(true);
    	jTableAnn.setEnabled(true);
	    jLabAnn.setEnabled(true);
	    jLabPercorsoAnn.setEnabled(true);
  	    btApriFinestraAnn.setEnabled(true);
  	    bImportaDati.setEnabled(true);
  	    bEscludi.setEnabled(true);
  	    flagAnnSost.setEnabled(true);
      } else {
  	    fPercorsoInput.setEnabled(true);
	    fPercorsoOutput.setEnabled(true);
	    jLabelInput.setEnabled(true);
	    Output.setEnabled(true);
	    btApriFinestraIn.setEnabled(true);
  	    btApriFinestraOut.setEnabled(true);
    	fPercorsoAnn.setEnabled(false);
		fProtAnn.setEnabled(false);
	    jTableAnn.setEnabled(false);
	    jLabAnn.setEnabled(false);
	    jLabPercorsoAnn.setEnabled(false);
  	    btApriFinestraAnn.setEnabled(false);
  	    bEscludi.setEnabled(false);
  	    flagAnnSost.setEnabled(false);
  	    clearGrid();
      }
	}

	private void generaPdf() {
	    // Reached after bCreaFileActionPerformed has already run ctl, so the path checks run twice
	    // before leggiFile(true) prints.
	    if( ctl() ) {
   	      leggiFile(true);
  	    }
	}
	
	public static void main(String args[]) {
        // Creates and shows the window on the event dispatch thread, where Swing components must
        // be built.
        EventQueue.invokeLater(new Runnable() {
        	public void run() {
                CertifUnicaMain wind = new CertifUnicaMain();
                wind.setVisible(true);
            }
        });
    }

	/**
	 * Runs diagno only for its effect on the form fields and stored records; the returned
	 * Hashtable is discarded.
	 */
	void controllaDati() {
	  diagno();		
	}
		
	/**
	 * Passes the form fields to wUtil.diagno, which returns a Hashtable keyed by the JTextField
	 * objects themselves, writes each returned value back into its field, then patches every
	 * stored record with the updated codes; importaDati keeps the result as wUtil.wHashRecordB.
	 */
	Hashtable diagno() {
	  Hashtable wHash = wUtil.diagno(fCodFiscSoftw, fCodFiscDichiarante, fCodFiscSostImpo, fDataImpCAF, fDataFirma, fCodFiscInterTrasm,
	    				   fCognomeFis, fNomeFis, fDenominazione, fComuneResFis, fProvResFis, fCAPFis, fIndirizzoFis, fCodAttivita,
	    				   fTelefFis, fFaxFis, fEmailFis, fCodFiscFisRappres, fCodFiscGiurFirm, fCognomeRappres, fNomeRappres, fNumCertif);
	  // Setto i dati modificati
	  fCodFiscSoftw.setText(wHash.get(fCodFiscSoftw).toString());      
	  // Values are looked up by field identity, so every field passed to wUtil.diagno must also be
	  // a key of its result, otherwise toString() is called on null.
	  fCodFiscDichiarante.setText(wHash.get(fCodFiscDichiarante).toString());
	  fCodFiscSostImpo.setText(wHash.get(fCodFiscSostImpo).toString());
	  fDataImpCAF.setText(wHash.get(fDataImpCAF).toString());
	  fDataFirma.setText(wHash.get(fDataFirma).toString());
	  fCodFiscInterTrasm.setText(wHash.get(fCodFiscInterTrasm).toString());
	  fCognomeFis.setText(wHash.get(fCognomeFis).toString());
	  fNomeFis.setText(wHash.get(fNomeFis).toString());
	  fDenominazione.setText(wHash.get(fDenominazione).toString());
	  fComuneResFis.setText(wHash.get(fComuneResFis).toString());
	  fProvResFis.setText(wHash.get(fProvResFis).toString());
	  fCAPFis.setText(wHash.get(fCAPFis).toString());
	  fIndirizzoFis.setText(wHash.get(fIndirizzoFis).toString());
	  fCodAttivita.setText(wHash.get(fCodAttivita).toString());
	  fTelefFis.setText(wHash.get(fTelefFis).toString());
	  fFaxFis.setText(wHash.get(fFaxFis).toString());
	  fEmailFis.setText(wHash.get(fEmailFis).toString());
	  fCodFiscFisRappres.setText(wHash.get(fCodFiscFisRappres).toString());
	  fCodFiscGiurFirm.setText(wHash.get(fCodFiscGiurFirm).toString());
	  fNumCertif.setText(wHash.get(fNumCertif).toString());
	  fCognomeRappres.setText(wHash.get(fCognomeRappres).toString());
	  fNomeRappres.setText(wHash.get(fNomeRappres).toString());
	  // Modifico anche i records che andranno nel file
	  StringBuffer stringbuffer;
	  // Only records already in wUtil.records are patched; importaDati stores 'H' records as it
	  // reads, so records read after the 'B' record are patched when esportaDati runs diagno
	  // again.
	  for(int j = 0; j <= wUtil.records.size()-1; j++) {
        // Each record is copied into a new StringBuffer and put back with setElementAt. Offsets
        // 1-16 take the sostituto code and 41-56 the software code; StringBuffer.replace swaps the
        // whole range for the text, so the record keeps its length only when each text is exactly
        // 16 characters.
        stringbuffer = new StringBuffer(wUtil.records.elementAt(j).toString());
        // Modifico il C.F. del sostituto all'interno del record
        stringbuffer.replace(1, 17, fCodFiscSostImpo.getText());
        // Modifico il C.F. del software all'interno del record
        stringbuffer.replace(41, 57, fCodFiscSoftw.getText());
        // The 16 characters at offsets 25-40 are reformatted in place through wUtil.formattaCampo
        // with length 16.
        stringbuffer.replace(25, 41, wUtil.formattaCampo(stringbuffer.substring(25, 41), 16));
        wUtil.records.setElementAt(stringbuffer, j);
  	  }
	  return(wHash);
	}

	boolean apriFile(JTextField aPercorso) {
        // Proviamo ad aprire prima il file input
	    if(!wUtil.apriFile( aPercorso )) {
          // On failure shows wUtil's message and focuses the input path field, even when the path
          // checked was the annulment one.
          JOptionPane.showMessageDialog(this, wUtil.getMsg(), getTitle(), JOptionPane.ERROR_MESSAGE);
          fPercorsoInput.requestFocus();
  	      return(false);
        }
        return(true);
	}
		
	void importaDati() {
  	  // Reloads everything from the input file: the stored records are cleared, then records are
  	  // read one StringBuffer at a time from wUtil.input770 until an empty one ends the loop.
  	  wUtil.records.clear();
  	  boolean flag = apriFile(fPercorsoInput );
  	  if(flag) {
  	    StringBuffer stringbuffer = new StringBuffer(wUtil.input770.get());
        while(stringbuffer.length() != 0) {
          // Memorizzo i records 'H' anche se non li elaboro
	      if( stringbuffer.charAt(0) == 'H' ) {
	    	wUtil.records.addElement(stringbuffer);
	      }
          // A 'B' record is kept as wUtil.recordTipoB, split into form values by wUtil.movedaFile,
          // copied into the fields by movedaFile and normalised by diagno, whose result is kept
          // for the export; with more than one 'B' record the last one wins.
          if( stringbuffer.charAt(0) == 'B' ) {
            wUtil.recordTipoB = stringbuffer;
            Hashtable wHash = wUtil.movedaFile(stringbuffer, fCodFiscSoftw, fCodFiscDichiarante, fCodFiscSostImpo, fDataImpCAF, fDataFirma, fCodFiscInterTrasm,
	                                           fCognomeFis, fNomeFis, fDenominazione, fComuneResFis, fProvResFis, fCAPFis, fIndirizzoFis, fCodAttivita,
	                                           fTelefFis, fFaxFis, fEmailFis, fCodFiscFisRappres, fCodFiscGiurFirm, fCognomeRappres, fNomeRappres, fCodCarica, fNumCertif, true );
            movedaFile(wHash);
            wUtil.wHashRecordB = diagno();
          }
          stringbuffer = new StringBuffer(wUtil.input770.get());
        }
        // The reader is closed only when it was opened; a failed open has already been reported by
        // apriFile.
        wUtil.input770.chiudi();
  	  }
	}
	
	void importaDatiAnn() {
	  	// Pulisco la griglia
		clearGrid();
	    boolean flag = apriFile(fPercorsoAnn);
	    if(flag) {
	    	leggiFile(false);
	    }
	}
	
	void clearGrid() {
	    int rowCount = model.getRowCount();
        // Removes rows from the last to the first so each index is still valid when it is removed.
        for(int i=rowCount-1; i >= 0; i--) {
           model.removeRow(i);
        }	
	}
	void movedaFile(Hashtable wHash) {
	  // Copies part of a Hashtable built by wUtil.movedaFile into the form, looked up by field
	  // object. Any exception, such as a key that is absent, is swallowed and stops the copying at
	  // that field, so fields after it keep their previous text.
	  try {
		// Sposto soltanto alcuni campi
        fNumCertif.setText(wHash.get(fNumCertif).toString());
        fCodFiscDichiarante.setText(wHash.get(fCodFiscDichiarante).toString());
        fCodFiscSostImpo.setText(wHash.get(fCodFiscSostImpo).toString());
        fCodFiscSoftw.setText(wHash.get(fCodFiscSoftw).toString());
        fCodAttivita.setText(wHash.get(fCodAttivita).toString());
        fCognomeFis.setText(wHash.get(fCognomeFis).toString());
        fNomeFis.setText(wHash.get(fNomeFis).toString());
        fComuneResFis.setText(wHash.get(fComuneResFis).toString());
        fProvResFis.setText(wHash.get(fProvResFis).toString());
        fCAPFis.setText(wHash.get(fCAPFis).toString());
        fIndirizzoFis.setText(wHash.get(fIndirizzoFis).toString());
        fDenominazione.setText(wHash.get(fDenominazione).toString());
        fTelefFis.setText(wHash.get(fTelefFis).toString());
        fFaxFis.setText(wHash.get(fFaxFis).toString());
        fEmailFis.setText(wHash.get(fEmailFis).toString());
        fCodFiscFisRappres.setText(wHash.get(fCodFiscFisRappres).toString());
        fCognomeRappres.setText(wHash.get(fCognomeRappres).toString());
        fNomeRappres.setText(wHash.get(fNomeRappres).toString());
        // The carica code is selected as an item, so it must equal one of the combo entries; a
        // value not in the list leaves the non-editable combo on its previous selection.
        fCodCarica.setSelectedItem(wHash.get(fCodCarica).toString());
        fCodFiscInterTrasm.setText(wHash.get(fCodFiscInterTrasm).toString());
        fDataImpCAF.setText(wHash.get(fDataImpCAF).toString());
        fCodFiscGiurFirm.setText(wHash.get(fCodFiscGiurFirm).toString());
       } 
       catch (Exception e) {
	   }
	}

	// Esporto i dati in un file
	private boolean esportaDati() {
	    // Validates the signature date and the intermediary fields and, outside annulment, saves
	    // the paths and writes the output through wUtil.esportaDati. Returns false after a dialog
	    // for the first rule broken; callers use the result to decide whether to print or build
	    // the annulment file.
	    String aMsg = "";
	    // Controllo la data di firma
	    if( fDataFirma.getText().trim().equals("") ||
	    	fDataFirma.getText().trim().equals("00000000")) {
	    	// A blank date and eight zeros both count as absent.
	    	aMsg = "Data Firma obbligatoria!";
	    	multiLineMsg = new String[] {"Attenzione", aMsg};
  	        fDataFirma.requestFocus();
  	        JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
  	        return(false);
	    }
	    // Se non e' un annullamento controllo e formatto i dati
	    if( !jAnnullamento.isSelected()) {
	      // Outside annulment the form and stored records are normalised first, so the checks
	      // below see the corrected values; in annulment the values loaded from the file are
	      // checked as they are.
	      controllaDati();
	    }
	    // In caso di Intermediario controllo i dati obbligatori
	    if( fTipoForn.getSelectedItem().toString().startsWith("10")) {
  	      // Supplier code 10 requires the intermediary code, the commitment date and a non-zero
  	      // commitment; the checks are nested, so only the first one absent is reported and
  	      // focused.
  	      boolean vRc = false;
  	      aMsg = "";
  	      if( fCodFiscInterTrasm.getText().trim().equals("") ) {
  	  	    aMsg = "Codice Fisc. Intermediario obbligatorio!";
  	        fCodFiscInterTrasm.requestFocus();
          	vRc = true;
  	      } else {
  	      	if( fDataImpCAF.getText().trim().equals("") ||
  	      	   fDataImpCAF.getText().trim().equals("00000000")) {
  	  	      aMsg = "Data Impegno obbligatoria!";
  	          fDataImpCAF.requestFocus();
  	      	  vRc = true;
  	        } else {
  	          if( jImpegnoTrasm.getSelectedItem().toString().startsWith("0") ) {
  	  	        aMsg = "Impegno alla Trasmissione diverso da 0!";
  	            jImpegnoTrasm.requestFocus();
  	      	    vRc = true;
  	  	  	  }
  	  	    }
  	      }
  	      if( vRc ) {
  	        multiLineMsg = new String[] {"Attenzione", aMsg};
  		    JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
  		    return(false);
  	      }
	    } else {
  	      // Any other supplier code requires all three to be empty: no intermediary code, a blank
  	      // or all-zero date, and commitment '0'.
  	      boolean vRc = false;
  	      aMsg = "";
  	      if( !fCodFiscInterTrasm.getText().trim().equals("") ) {
  	  	    aMsg = "Codice Fisc. Intermediario non deve essere valorizzato!";
  	        fCodFiscInterTrasm.requestFocus();
          	vRc = true;
  	      } else {
  	      	if( !fDataImpCAF.getText().trim().equals("") &&
  	      		!fDataImpCAF.getText().trim().equals("00000000")) {
  	  	      aMsg = "Data Impegno non deve essere valorizzata!";
  	          fDataImpCAF.requestFocus();
  	      	  vRc = true;
  	        } else {
  	          if( !jImpegnoTrasm.getSelectedItem().toString().startsWith("0") ) {
  	  	        aMsg = "Impegno alla Trasmissione deve essere 0!";
  	          	jImpegnoTrasm.requestFocus();
  	      	    vRc = true;
  	  	  	  }
  	  	    }
  	      }
  	      if( vRc ) {
  	    	multiLineMsg = new String[] {"Attenzione", aMsg};
  	    	JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
  		    return(false);
  	      }
	    }
	    // Annulment stops here: creaFileAnn writes its own file, and wUtil.esportaDati is not
	    // called.
	    if( jAnnullamento.isSelected() ) {
	      return(true);
	    }
	    // Creo prima il file con i path di input e output
	    creaFileVariabili();
	    // The helper is flagged for this kind of export before the call, and receives the 'A' and
	    // 'B' records freshly built from the form plus an empty StringBuffer.
	    wUtil.isCertifUnica = true;
	    wUtil.esportaDati(fCodFiscSoftw, fCodFiscDichiarante, fCodFiscSostImpo, fDataImpCAF, fDataFirma, fCodFiscInterTrasm,
	  	    		      fCognomeFis, fNomeFis, fDenominazione, fComuneResFis, fProvResFis, fCAPFis, fIndirizzoFis,
	  		              fCodAttivita, fTelefFis, fFaxFis, fEmailFis, fCodFiscFisRappres, fCodFiscGiurFirm, fCognomeRappres,
	  		              fNomeRappres, fPercorsoOutput, fNumCertif, moveFileA(), moveFileB(), new StringBuffer(), getVideoLine());
	    // In file-plus-print mode the helper's message is not shown here, because leggiFile shows
	    // its own message after printing; the method returns true once the export call has
	    // returned.
	    if( !jCreaStampaFile.isSelected()  && !wUtil.getMsg().toString().trim().equals("")) {
	    	JOptionPane.showMessageDialog(this, wUtil.getMsg());      
	    }
	    return(true);
	}

	private String getVideoLine() {
	  return "0";
	}
	
	// Composizione del Record di Tipo "A" per la Certificazione Unica 2018
	public StringBuffer moveFileA() {
	  // Builds the 'A' record: 'A', 14 filler characters, the fixed supply code, the two-digit
	  // supplier code and the supplier tax code, then 1859 filler characters; the supplier code
	  // sits at offsets 20-21, the slice creaFileAnn rewrites and leggiFile reads.
	  StringBuffer stringbuffer = new StringBuffer( );
	  stringbuffer.append('A');
	  stringbuffer.append(wUtil.getFiller(14));
	  stringbuffer.append("CUR18"); // Codice fornitura
	  stringbuffer.append(((String) fTipoForn.getSelectedItem()).substring(0,2));
	  // Con fornitore di tipo 10 il C.F. del fornitore e' quello dell'intermediario
	  if(((String) fTipoForn.getSelectedItem()).substring(0,2).startsWith("10")) {
	    // For supplier code 10 the supplier tax code is the intermediary's; for any other code it
	    // is the sostituto's.
	    stringbuffer.append(fCodFiscInterTrasm.getText()); // Codice Fiscale Fornitore
	  } else {
	    stringbuffer.append(fCodFiscSostImpo.getText()); // Codice Fiscale Fornitore
	  }
	  stringbuffer.append(wUtil.getFiller(1859));
	  return stringbuffer;
	}

	// Composizione del Record di Tipo "B" per la Certificazione Unica 2018
	  
	public StringBuffer moveFileB() {
	  // Builds the 'B' record field by field in file order, each variable field padded by
	  // wUtil.getFiller to its length. These appends line up with the offsets leggiFile,
	  // creaFileAnn and the 'B' front page read: surname 92, first name 116, company 136, email
	  // 196, phone 296, event 308, representative 309, carica 325, names 327 and 351, company code
	  // 371, certificate count 401, intermediary 411, commitment 427, its date 428, signature flag
	  // 436.
	  StringBuffer stringbuffer = new StringBuffer( );
	  stringbuffer.append('B');
	  stringbuffer.append(wUtil.getFiller(fCodFiscSostImpo.getText().trim(), 16));
	  // '00000001' fills offsets 17-24, right after the sostituto code at 1-16.
	  stringbuffer.append("00000001");
	  stringbuffer.append(wUtil.getFiller(48));
	  stringbuffer.append(wUtil.getFiller(fCodFiscSoftw.getText().trim(), 16));
	  stringbuffer.append(wUtil.getFiller(1));
	  // Offsets 90 and 91 start as '0'; creaFileAnn later sets offset 90 to '1' for an annulment
	  // and offset 91 for a substitute.
	  stringbuffer.append("0"); // Solo per i soggetti esteri
	  stringbuffer.append("0"); // Indicatore di compilazione del campo Dati del sostituto
      // DATI DEL SOSTITUTO
	  // Fisica
	  stringbuffer.append( wUtil.getFiller( fCognomeFis.getText().trim(),  24 ));
	  stringbuffer.append( wUtil.getFiller( fNomeFis.getText().trim(),     20 ));
	  // Giuridica
	  stringbuffer.append( wUtil.getFiller( fDenominazione.getText().trim(), 60 ));
	  stringbuffer.append( wUtil.getFiller( fEmailFis.getText().trim(),  100 ));
	  // Se valorizzato il telefono valorizzo dal telefono altrimenti dal fax
	  if( fTelefFis.getText().trim().equals("")) {
		  // A non-blank phone wins; otherwise the fax fills the same 12-character slot.
		  stringbuffer.append( wUtil.getFiller( fFaxFis.getText().trim(),  12 ));
	  } else {
		  stringbuffer.append( wUtil.getFiller( fTelefFis.getText().trim(),  12 ));
	  }
	  // Indicazione di eventi eccezionali
	  stringbuffer.append( jEventiEccez.getSelectedItem().toString());
	  
	  // The representative's tax code takes 16 characters at offset 309, right after the
	  // one-character event code at 308.
	  stringbuffer.append( wUtil.getFiller( fCodFiscFisRappres.getText().trim(), 16 ));
	  // Codice carica su 2 caratteri
	  String aCod = ((String) fCodCarica.getSelectedItem()).substring(0,2);
	  if(aCod.length() == 1) { aCod = "0" + aCod;}
	  stringbuffer.append( aCod );
	  // Cognome Rappresentante Firmatario
	  stringbuffer.append( wUtil.getFiller( fCognomeRappres.getText().trim(), 24 ));
	  // Nome Rappresentante Firmatario
	  stringbuffer.append( wUtil.getFiller( fNomeRappres.getText().trim(), 20 ));
	  // C.F. societa' o ente
	  stringbuffer.append( wUtil.getFiller( fCodFiscGiurFirm.getText().trim(), 11 ));
      // Filler
	  stringbuffer.append( wUtil.getFiller( 19 ));
	  
	  // Num. Certif. per il quadro C.U.
	  aCod = fNumCertif.getText().trim();
	  // The certificate count is zero-padded on the left to eight digits, '12' becoming
	  // '00000012'; a longer value is not cut.
	  for(int aa = aCod.length(); aa < 8; aa++) {
		aCod = "0" + aCod; 
	  }
	  stringbuffer.append( aCod );
	  // Offsets 409 and 410 are fixed at '0' and '1'.
	  stringbuffer.append("0");
	  stringbuffer.append("1");
	  
	  // Codice Fiscale Intermediario che effettua la trasmissione
	  stringbuffer.append( wUtil.getFiller( fCodFiscInterTrasm.getText().trim(), 16 ));
	  // Impegno alla trasmissione
	  stringbuffer.append(((String) jImpegnoTrasm.getSelectedItem()).substring(0,1));
	  // Data impegno
	  stringbuffer.append( wUtil.getFiller( fDataImpCAF.getText().trim(), 8 ));
	  // Se abbiamo selezionato il flag "Firma in Interm." inserisco a 1 altrimenti 0
	  if( cFirmaInter.getSelectedObjects() != null ) {
	    // getSelectedObjects() is non-null only while the checkbox is ticked, so a ticked flag
	    // writes '1'.
	    stringbuffer.append("1");
	  } else {
	    stringbuffer.append("0");	  
	  }
	  // Trailing filler completes the record after the signature flag at offset 436.
	  stringbuffer.append( wUtil.getFiller( 1460 ));
	  return stringbuffer;
	}

	// Controllo i percorsi prima di creare il file
	private boolean ctl() {
	    // Checks only what the current mode needs and shows one dialog for the first failure.
	    // Annulment needs an existing annulment file and a protocol of 1 to 17 characters after
	    // trimming; other modes need an existing input file, and print-only also needs the output
	    // path to be an existing directory, since creaPDF writes files into it.
	    File fileInit;
	    fileInit = new File( fPercorsoInput.getText().trim() );
  	    if( jAnnullamento.isSelected()) {
  	      fileInit = new File( fPercorsoAnn.getText().trim() );
	      if( !fileInit.exists() ) {
	        multiLineMsg = new String[] {"Attenzione", "Il File Ministeriale è inesistente" };
		    fPercorsoAnn.requestFocus();
		    JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
		    return(false);
	      }
	      if( fProtAnn.getText().trim().isEmpty()) {
		    multiLineMsg = new String[] {"Attenzione", "Valorizzare il protocollo"};
		    fProtAnn.requestFocus();
			JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
			return(false);
          }
	      // The limit matches creaFileAnn, which pads the protocol to 17 and writes it into the
	      // 17-character slot at offsets 46-62; a longer text would lengthen each 'D' record.
	      if( fProtAnn.getText().trim().length() > 17) {
			    multiLineMsg = new String[] {"Attenzione", "Il protocollo non può essere più lungo di 17 caratteri!"};
			    fProtAnn.requestFocus();
				JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
				return(false);
	      }
  	    } else {
	      if( !fileInit.exists() ) {
	        multiLineMsg = new String[] {"Attenzione", "Il File di Input è inesistente!" };
		    fPercorsoInput.requestFocus();
		    JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
		    return(false);
	      }
	      // Se richiesta la sola stampa, controllo che esista la directory finale di destinazione 
	      if( jCreaStampa.isSelected()) {
	        fileInit = new File( fPercorsoOutput.getText().trim() );
		    if( !fileInit.isDirectory() ) {
	          multiLineMsg = new String[] {"Attenzione", "Il Percorso del File di Output è inesistente" };
		      fPercorsoOutput.requestFocus();
		      JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
		      return(false);
	        }
	      }
	    }
	    return(true);
	}
	
	void escludi() {
        int num = jTableAnn.getSelectedRow();  
        multiLineMsg = new String[] {"Attenzione", "Il File Ministeriale è inesistente=" + num};
	    fPercorsoAnn.requestFocus();
	    JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
    }

	/**
	 * Reads a record file line by line. With isPrint true it drives creaPDF per record type; with
	 * false, used for annulment loading, it fills the form and grid. A final dialog reports
	 * success or the exception, except after an annulment load, which stays silent on success.
	 */
	private void leggiFile(boolean isPrint) {
	  String aMsg="";
	  String aMsg1="";
	  int iMsg = 0;
      // rigenera is the number of passes over the file: 1 for a single print model, 2 for
      // Entrambi, which prints the ordinary model first and the summary model second.
      int rigenera = 1;
      String aTipoStampa = "";
      // ordinaria
      if(jTipoStampa.getSelectedItem().toString().startsWith("O")) {
	    aTipoStampa = "O"; 	    
      } else if(jTipoStampa.getSelectedItem().toString().startsWith("S")) {
    	//sintetica
  	    aTipoStampa = "S"; 
      } else {
    	// Entrambi: two passes, "O" then "S"; the one pass of an annulment keeps the value blank
    	rigenera=2;
      }
      String linea;
      try {
	    String input = fPercorsoInput.getText().trim();
	    // In file-plus-print mode the PDFs come from the file just written, whose path is in the
	    // output field, not from the input file.
	    if (jCreaStampaFile.isSelected()) {
	      input = fPercorsoOutput.getText().trim();  
	    }
	    // Annulment always uses one pass; printing reads the _Ann or _Sost file that creaFileAnn
	    // has just written, loading reads the chosen file itself.
	    if(jAnnullamento.isSelected()) {
	      rigenera=1;	
	      if(isPrint) {
	    	if(flagAnnSost.getSelectedIndex() == 0) {
	          input = fPercorsoAnn.getText().trim() + "_Ann";	    		
	    	} else {
		      input = fPercorsoAnn.getText().trim() + "_Sost";	    		
	    	}
	      } else {
	         input = fPercorsoAnn.getText().trim();	    		  
	      }
	    }
        // Vengono generate le stampe del Totali CU e frontespizi
        for (int ff = 0; ff < rigenera; ff++) {
          if(rigenera == 2) {
        	if(ff == 0) {
			  //ordinaria
        	  aTipoStampa = "O"; 
        	} else {
              //sintetica
              aTipoStampa = "S";        		
        	}
          }
          // The file is reopened for each pass, so every print model reads all records from the
          // start.
          FileReader fr = new FileReader(input);
          try (BufferedReader text = new BufferedReader(fr)) {
          String codFisc = "";
          int    progr   =  0;
          // ready() ends the loop when no buffered input remains; readLine strips the line
          // terminator, so offsets count from the record's first character.
          while (text.ready()) {
            linea = text.readLine();         
            // A null line is skipped; ready() alone decides when reading stops.
            if(linea==null) {
              continue;
            }
            if(isPrint) {
                // The 'B' front page is its own PDF and is printed only for the ordinary model, so
                // with Entrambi it appears once.
                if (linea.startsWith("B") && (aTipoStampa.trim().equals("") || aTipoStampa.equals("O"))) {
                  document = new Document();
 	              creaPDF(linea, "FRONT_B", aTipoStampa);
	              document.close();
                 }
	             // Each 'D' record starts a new PDF named after the recipient. Outside annulment,
	             // and in a substitute, it stays open so the next 'H' record adds its totals page
	             // to the same file; a plain annulment closes it at once.
	             if (linea.startsWith("D")) {
                 document = new Document();
   	             // Frontispizio che contiene il solo nominativo del percipiente
	             creaPDF(linea, "FRONT_PERCI", aTipoStampa);
	             // Solo per gli annullamenti genero la singola stampa
	             if(jAnnullamento.isSelected()) {
	            	if(flagAnnSost.getSelectedIndex() == 0) {
	  	              document.close();  
	        	    }
	             }
	             }
	             // An 'H' record adds the totals page to the document left open by the preceding
	             // 'D' record and closes it; a plain annulment skips 'H' records because its
	             // documents are already closed.
	             if (linea.startsWith("H")) {  
		            if(jAnnullamento.isSelected()) {
		              if(flagAnnSost.getSelectedIndex() == 0) {  
		            	continue;
		              }
                      creaPDF(linea, "TOTALI", aTipoStampa);
                      document.close();
		            } else {
	                  creaPDF(linea, "TOTALI", aTipoStampa);
	                  // Solo se abbiamo l'H generiamo la singola stampa
	                  document.close();
	                }
	             }
            } else {
              if(jAnnullamento.isSelected()) {
            	// When loading an annulment, the 'A' record's supplier code selects '01' (index 0)
            	// or '10' (index 4); any other code leaves the selection unchanged.
            	if(linea.startsWith("A")) {
            	  if(linea.substring(20, 22).equals("01")) {
            		fTipoForn.setSelectedIndex(0);	            		 
            	  } else if(linea.substring(20, 22).equals("10")) {
            	    fTipoForn.setSelectedIndex(4);	  
            	  }
            	}
	            // The 'B' record fills the form from the fixed offsets moveFileB writes; the
	            // sostituto code fills both the dichiarante and sostituto fields.
	            if(linea.startsWith("B")) {
		  	      // B00
	          	  fCodFiscDichiarante.setText(linea.substring(1,17));
	          	  fCodFiscSostImpo.setText(linea.substring(1,17));
	          	  // A non-blank surname at offset 92 marks a person; otherwise the company name at
	          	  // offset 136 is loaded. The first name is copied either way.
	          	  if (!getValore(linea,92,24).trim().equals("")) {
	          	    fCognomeFis.setText(linea.substring(92,116));
	          	  } else {
	          	    fDenominazione.setText(linea.substring(136, 196));	          		  
	          	  }
	          	  fNomeFis.setText(linea.substring(116,136));
	          	  fTelefFis.setText(linea.substring(296, 308));
	          	  fEmailFis.setText(linea.substring(196, 296));
	          	  // B01
	          	  jEventiEccez.setSelectedItem(linea.substring(308,309));
	          	  fCodFiscFisRappres.setText(linea.substring(309, 325));
	          	  fCodCarica.setSelectedItem(linea.substring(325,327));
	          	  fCognomeRappres.setText(linea.substring(327, 351));
	          	  fNomeRappres.setText(linea.substring(351, 371));	          	  	          	  
	          	  fCodFiscGiurFirm.setText(linea.substring(371, 382));
	          	  //C00
	          	  fCodFiscInterTrasm.setText(linea.substring(411, 427));
	          	  // The commitment digit is used as the combo index, which matches because each
	          	  // jImpegnoTrasm entry starts with its own index.
	          	  jImpegnoTrasm.setSelectedIndex(Integer.parseInt(linea.substring(427,428)));
	          	  fDataImpCAF.setText(linea.substring(428, 436));
	          	  //Flag firma intermediario
	          	  if(linea.substring(436,437).equals("1")) {
	          		// Only a '1' ticks the signature flag; a '0' leaves it as it was.
	          		cFirmaInter.setSelected(true);
	          	  }
	          	  	          	  
	            }
	            // Carico i dati nella griglia
	            if (linea.startsWith("D")) {
	              // Each 'D' record becomes a ticked grid row: tax code from offsets 25-40 and the
	              // integer at 41-45 as Progr.Agenzia, parseInt dropping leading zeros so '00012'
	              // shows as 12; Progr.Sirio stays empty until 'Escludi i Selezionati' fills it.
	              codFisc = linea.substring(25,41);
	              // Prendo solo l'Agenzia
	              progr   = Integer.parseInt(linea.substring(41,46));
	              model.insertRow(model.getRowCount(),new Object[]{true, codFisc, progr, null});
              }    
	           }
            }
          }            
          }
        }
         // A success dialog follows printing and every non-annulment run; a plain annulment load
         // shows nothing unless an exception occurred.
         if((!jAnnullamento.isSelected()) || (jAnnullamento.isSelected() && isPrint)) {
           aMsg = "Proceduta Terminata";
           aMsg1 = "Creazione File avvenuta correttamente!";
           iMsg = JOptionPane.WARNING_MESSAGE;
         }
       } catch (Exception ex) {
           // Exceptions from reading or parsing, such as a line too short for a substring call,
           // end the run and are shown with their text; errors inside creaPDF are reported there
           // instead.
           aMsg = "Errore Lettura File";
           aMsg1 = ex.toString();
           iMsg = JOptionPane.ERROR_MESSAGE;
       }
	    if(!aMsg.trim().equals("")) {
		  multiLineMsg = new String[] {aMsg, aMsg1};
		  JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), iMsg);
            }  
	}
		
	/**
	 * Writes the annulment or substitute copy of the file at fPercorsoAnn, named with suffix _Ann
	 * or _Sost, keeping only what the grid selects. It returns false and shows a dialog when an
	 * exception occurs or a grid row lacks Progr.Sirio; the output is closed at the 'Z' record or
	 * when the run ends.
	 */
	boolean creaFileAnn(){
	  String aMsg="";
	  String aMsg1="";
	  int iMsg = 0;
	  String linea;
	  boolean vRc = true;
	  try {
        String input = fPercorsoAnn.getText().trim();
        FileReader fr = new FileReader(input);
        try (BufferedReader text = new BufferedReader(fr)) {
        String codFisc = "";
        String progr = "";
        StringBuffer stringbuffer = null;
        // Formatto a 17 caratteri il protocollo
        String pp = fProtAnn.getText().trim();
        // The protocol is left-padded with zeros to 17 characters, '12345' becoming
        // '00000000000012345', so it exactly fills offsets 46-62 of each 'D' record.
        for(int w=pp.length(); w < 17; w++) {
          pp="0" + pp;
        }
        // Formatto il cod.fiscale a 16 caratteri
        String cf = fCodFiscInterTrasm.getText().trim();
        // The intermediary code is right-padded with spaces to 16 characters so it exactly fills
        // offsets 411-426 of the 'B' record.
        for(int w=cf.length(); w < 16; w++) {
          cf=cf + " ";
        }
        // Counts the 'H' records copied in a substitute; the count goes into the 'Z' record.
        int recH_Sost = 0;
        while (text.ready()) {
          linea = text.readLine();
          if(linea==null) {
        	continue;
          }
          // The 'A' record opens the output. An existing file with that name is deleted first,
          // because RandomAccessFile in 'rw' mode writes over a file without shortening it and
          // would leave old bytes at the end; the supplier code at offsets 20-21 takes the form's
          // value.
          if (linea.startsWith("A")) {
            String suffisso="";
            if(flagAnnSost.getSelectedIndex() == 0) {
              suffisso = "_Ann"; 	    		
            } else {
              suffisso = "_Sost";
            }
            File crea = new File(input + suffisso);
	        if(crea.exists()) {
			  crea.delete();	
            }
            fileAnnullamento = new RandomAccessFile( input + suffisso, "rw");
	        stringbuffer = new StringBuffer(linea);
	        stringbuffer.replace(20, 22, ((String) fTipoForn.getSelectedItem()).substring(0,2));
            writeLine(stringbuffer.toString());
          }
          // The 'B' record takes the intermediary code, commitment, its date and the signature
          // flag from the form; the date is padded to the eight characters it replaces, so later
          // offsets stay in place.
          if (linea.startsWith("B")) {
	        stringbuffer = new StringBuffer(linea);
	        stringbuffer.replace(411, 427, cf);
	        // Impegno alla trasmissione
	        stringbuffer.replace(427, 428, ((String) jImpegnoTrasm.getSelectedItem()).substring(0,1));
	        // Data impegno
	        stringbuffer.replace(428, 436, wUtil.getFiller( fDataImpCAF.getText().trim(), 8 ));
	        // Se abbiamo selezionato il flag "Firma in Interm." inserisco a 1 altrimenti 0	          
	        if( cFirmaInter.isSelected()) {
	          stringbuffer.replace(436, 437, "1");	
	        } else {
	          stringbuffer.replace(436, 437, "0");
	        }
            // Offset 90 marks an annulment and offset 91 a substitute; both start as '0' in
            // moveFileB.
            if(flagAnnSost.getSelectedIndex() == 0) {
	          stringbuffer.replace(90, 91, "1");
            } else {
              stringbuffer.replace(91, 92, "1");
            }
	        // Modifico il numero dei frontespizi (percipienti)
	        String valStr = "" + model.getRowCount();
	        for(int xx=valStr.length(); xx < 8; xx++) {
	          valStr = "0" + valStr;
	        }
		    stringbuffer.replace(401, 409, valStr);
		    // Modifico anche il numero certificazioni lavoratori autonomi
			fNumCertif.setText(valStr);
	        writeLine(stringbuffer.toString());
          }
          // A 'D' record is copied only if a grid row has the same tax code and the same
          // Progr.Agenzia compared as integers; records of removed rows are dropped.
          if (linea.startsWith("D")) {
            codFisc = linea.substring(25,41);
            progr = linea.substring(41,46);
            int rowCount = model.getRowCount();
            // Controllo se il codice presente nel record si trova o meno nella tabella
            for(int i=0; i < rowCount; i++) {
              // A row without Progr.Sirio stops the scan for this record and makes the method
              // return false, while the rest of the file is still processed.
              if(model.getValueAt(i,3) == null) {
            	// Se non e' stato valorizzato il campo Progr.Sirio
            	aMsg = "Errore: Valorizzare il Progr.Agenzia con bottone 'Escludi i Selezionati' ";
            	iMsg = JOptionPane.ERROR_MESSAGE;
            	vRc = false;
                break;
              }
              if(String.valueOf(model.getValueAt(i,1)).trim().equals(codFisc.trim()) &&
            	 Integer.parseInt(String.valueOf(model.getValueAt(i,2)).trim()) == Integer.parseInt(progr.trim()) ) {
                // The copy gets the padded protocol at offsets 46-62, the row's Progr.Sirio (a
                // substitute: its Progr.Agenzia) zero-padded to six digits at 63-68 (7 becomes
                // '000007') and 'A' or 'S' at offset 83.
                stringbuffer = new StringBuffer(linea);
                stringbuffer.replace(46, 63, pp );
                // In caso di Sostitutivo riporto lo stesso numero
                String valStr = "" + model.getValueAt(i,3).toString().trim();
                if(flagAnnSost.getSelectedIndex() != 0) {
                  valStr = "" + model.getValueAt(i,2).toString().trim();
                }
	            for(int xx=valStr.length(); xx < 6; xx++) {
	              valStr = "0" + valStr;
	            }
	            stringbuffer.replace(63, 69, valStr );
                if(flagAnnSost.getSelectedIndex() == 0) {
	              stringbuffer.replace(83,84,"A");
                } else {
                  stringbuffer.replace(83,84,"S");
                }
                writeLine(stringbuffer.toString());
              }
            }
           }
           // Only a substitute keeps 'H' records, and only those matching a grid row; an annulment
           // drops them all.
           if(flagAnnSost.getSelectedIndex() != 0) {
             if (linea.startsWith("H")) {
        	   //Se Sostitutivo prendi solo i records 'H' che vengono sostituiti
               codFisc = linea.substring(25,41);
               progr = linea.substring(41,46);
               int rowCount = model.getRowCount();
               // Controllo se il codice presente nel record si trova o meno nella tabella
               for(int i=0; i < rowCount; i++) {
                 if(String.valueOf(model.getValueAt(i,1)).trim().equals(codFisc.trim()) &&
                	Integer.parseInt(String.valueOf(model.getValueAt(i,2)).trim()) == Integer.parseInt(progr.trim()) ) {
            	   recH_Sost = recH_Sost + 1;
                   stringbuffer = new StringBuffer(linea);
                   writeLine(stringbuffer.toString());
                }
            }
           }
          }
          // The 'Z' record is rebuilt by wUtil.moveFileZ from the number of kept rows and, for a
          // substitute, the 'H' count, with 'A' appended; the file is then closed and anything
          // after 'Z' is ignored.
          if (linea.startsWith("Z")) {
             // Per l'annullamento non passo il numero dei record 'H'
            if(flagAnnSost.getSelectedIndex() == 0) {  
              writeLine(wUtil.moveFileZ(model.getRowCount(),0).toString() + 'A');
            } else {
              //Se Sostitutivo passo il numero dei record 'H'
	          writeLine(wUtil.moveFileZ(model.getRowCount(), recH_Sost).toString() + 'A');
	        }
            fileAnnullamento.close();
            break;
          }
        }        
        }
      } catch (Exception ex) {
        // Any exception, including a write before an 'A' record has opened the file, is reported
        // and makes the result false.
        aMsg = "Errore Creazione File";
        aMsg1 = ex.toString();
        iMsg = JOptionPane.ERROR_MESSAGE;
        vRc = false;
      } finally {
        try { if (fileAnnullamento != null) fileAnnullamento.close(); } catch (Exception ex) {}
      }
	  if(!aMsg.trim().equals("")) {
		multiLineMsg = new String[] {aMsg, aMsg1};
		JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), iMsg);
      }  
      return(vRc);
	}
		
	/**
	 * Draws one page kind for one record into the shared document: TOTALI adds a page to the open
	 * document, while FRONT_PERCI and FRONT_B choose an output file, create the PdfWriter and open
	 * the document. The page image goes first, then each value is drawn character by character at
	 * fixed coordinates. Any exception is shown in a dialog and the method returns, leaving the
	 * document for leggiFile to close.
	 */
	private void creaPDF(String linea, String aTipoStampa, String aModelloTipoStampa ) {
	  try {
	    String aPercipiente = "";
	    String aProgressivo = "";
	    String str = "";
	    // For 'D' and 'H' records the recipient tax code sits at offsets 25-40 and the progressive
	    // at 41-45; the file name and the totals header use them.
	    aPercipiente = getValore(linea, 25, 16).trim();
	    aProgressivo = getValore(linea, 41, 5);
	    // Totals use the image for the print model (Ord_ or Sint_ plus annoRif, plain CU
	    // otherwise) and start a new page in the document already open, without a new writer.
	    if( aTipoStampa.equals("TOTALI")) {
		  String nomeTot = "CU";
   	      if(aModelloTipoStampa.equals("O")) {
   	    	nomeTot = "Ord_" + annoRif;
		  } else if( aModelloTipoStampa.equals("S")) {
		    nomeTot = "Sint_" + annoRif;
		  }
		  logoInt = Image.getInstance( this.getClass().getResource("/pgm770/Totali_CU_" + nomeTot + ".jpg"));
   	      document.newPage();
        } else {
		  // Outside annulment the output directory is created if absent; mkdir creates one level
		  // only.
		  if(!jAnnullamento.isSelected()) { 
	    	//Creo, se non gia' esiste, la directory di output
	    	File dir = new File(fPercorsoOutput.getText().trim());
	    	if(!dir.exists()) { dir.mkdir(); }
		  }
	      if(aTipoStampa.equals("FRONT_PERCI")) {
	        logoInt = Image.getInstance( this.getClass().getResource("/pgm770/Frontespizio_CU_Ord_" + annoRif + ".jpg"));
	      } else if(aTipoStampa.equals("FRONT_B")) {
		    logoInt = Image.getInstance( this.getClass().getResource("/pgm770/Fronte_B_CU_Ord_" + annoRif + ".jpg"));
          }
	      String aNomeFile = fPercorsoOutput.getText().trim();
	      // In file-plus-print mode the output field holds a file path, so its name is cut off and
	      // an Ord_ or Sint_ subfolder is used: with the output file in folder out, the ordinary
	      // model writes into out, then Ord_ plus annoRif.
	      if (jCreaStampaFile.isSelected()) {
	    	// Separo il percorso dal nome del file
	        fileDir = new File(aNomeFile);
		    aNomeFile = aNomeFile.substring(0, aNomeFile.length() - fileDir.getName().length());
		    String cartella = "CU";
		    if(aModelloTipoStampa.equals("O")) {
		      cartella = "Ord_" + annoRif;
			} else if(aModelloTipoStampa.equals("S")) {
			  cartella = "Sint_" + annoRif;
		    }
		    //Costruisco il nome della cartella Ordinaria o Sintetica
		    String percorso = aNomeFile;
		    // A trailing separator is dropped, and the subfolder is added only when the path does
		    // not already end with it, so it is never nested twice.
		    if( percorso.trim().endsWith(File.separator)) {
		    	percorso = percorso.substring(0, percorso.length()-1);
		    }
		    if( !percorso.trim().endsWith(cartella)) {
		      percorso = percorso + File.separator + cartella ;
		    }
		    aNomeFile = percorso + File.separator;
	        //Creo, se non gia' esiste, la directory di output
	        fileDir = new File(percorso);
	    	if(!fileDir.exists()) { fileDir.mkdir(); }
	      }
    	  String Ann = "";
	      // Annulment ignores the output field: PDFs go into an Annull_ or Sost_ subfolder, plus
	      // annoRif, beside the annulment file.
	      if(jAnnullamento.isSelected()) {
    	    aNomeFile = fPercorsoAnn.getText().trim();
    	    fileDir = new File(aNomeFile);
 	    	// Separo il percorso dal nome del file
	    	aNomeFile = aNomeFile.substring(0, aNomeFile.length() - fileDir.getName().length());
	    	// Aggiungo il percorso con in piu' la sottodirectory Annull oppure Sost
	    	if( !aNomeFile.endsWith(File.separator) ) {
	    	  aNomeFile = aNomeFile + File.separator; 
	    	}
	    	if(flagAnnSost.getSelectedIndex() == 0) {
	          aNomeFile = aNomeFile + "Annull_" + annoRif;	    		
	    	} else {
		      aNomeFile = aNomeFile + "Sost_" + annoRif;
	    	}
	        // Creo, se non gia' esiste, la sotto-directory
	        File dir = new File(aNomeFile);
	        if(!dir.exists()) { dir.mkdir(); }
	      }
    	  // Aggiungo il separatore del path alla directory di output
	      if( !aNomeFile.endsWith(File.separator) ) {
	    	aNomeFile = aNomeFile + File.separator; 
	      }
	      // A recipient page is named CU_ plus tax code, underscore and progressive, so each 'D'
	      // record gets its own file; the 'B' front page has one fixed name per folder and is
	      // overwritten on each run.
	      if( aTipoStampa.equals("FRONT_PERCI")) {
		    aNomeFile = aNomeFile + "CU_" + aPercipiente.trim() + "_" + aProgressivo + ".pdf";
	      } else if( aTipoStampa.equals("FRONT_B")) {
	    	aNomeFile = aNomeFile + "CertificazioneUnica" + annoRif + ".pdf";
	      }
          // PdfWriter.getInstance binds the writer to the document; it must precede document.open
          // for pages to reach the file.
          writer = PdfWriter.getInstance(document, new FileOutputStream(aNomeFile));
        }
        document.open();
        // Ridimensiono l'immagine, lasciare a 34
        float perce=34;
        // The fixed coordinates below assume this 34 percent scale; changing it moves the form
        // image under the text.
        logoInt.scalePercent(perce);
        document.add(logoInt);
        // Text is drawn on the writer's direct content inside one beginText/endText block; cb is
        // the field the writeLineCF helpers use.
        cb = writer.getDirectContent();
        cb.beginText();
        bf = BaseFont.createFont("Helvetica", "Cp1252", false);
        cb.setFontAndSize(bf, 8);
        String aVal = "";
        String aData = "";
        // Starting position and spacing; xxx, yyy and distanza carry over from one field to the
        // next unless a branch resets them.
        int xxx = 148;
        int yyy = 692;
        int distanza = 5;
        int max = 0;
        int newLineX;
        int newLineY;
        Hashtable wHash = null;
        String aDA00="";
        String aDA00_Val="";
        int numDA=0;
        String check = "DA00";
        
        // Groups the record's sections into a Hashtable keyed by their 8-character code, starting
        // at offset 89 and stepping 24 characters: 'DA00' sections for a recipient page, 'AU00'
        // for totals.
        if(aTipoStampa.equals("TOTALI") || aTipoStampa.equals("FRONT_PERCI") ) {
		   // Carico un Hashtable con i campi DA00 (Percipienti) oppure AU00 (Totali)
           wHash = new Hashtable();
           if(aTipoStampa.equals("TOTALI")) { check = "AU00"; }
           // Scorro la riga presa dal file
  	       for(int aa = 89; aa < linea.trim().length(); aa++) {
	  		 // Prendo 24 caratteri di ogni sezione 
   	         aVal = getValore(linea,aa, 24);
             // Sections must be contiguous: the first one with another prefix ends the scan.
             if(!aVal.startsWith(check)) {break;}
		     aDA00 = aVal.substring(0, 8);
             // A code already present is a continuation: its characters from offset 9 of the
             // section are appended to the stored value, while a first occurrence stores the 16
             // characters from offset 8.
             if(wHash.containsKey(aDA00)) {
               aDA00_Val = wHash.get(aDA00).toString() + aVal.substring(9);
             } else {
               aDA00_Val = aVal.substring(8);	            	
             }
             // Together with the loop's own increment this advances exactly one 24-character
             // section.
             aa += 23;
       	     wHash.put(aDA00, aDA00_Val);
         }
        }
        // Recipient page: newLineX 15 and newLineY -20 shift the whole layout against the image,
        // and keys are sorted so fields are drawn in code order.
        if(aTipoStampa.equals("FRONT_PERCI")) {
          newLineY = -20;
          newLineX = 15;
          //Scrivo l'anno sul modulo
          writeLineCF("" + ( Integer.parseInt(annoRif) - 1 ), 480, 718);
          Vector v = new Vector<>(wHash.keySet());
          Collections.sort(v);
          Enumeration e = v.elements(); 
          while (e.hasMoreElements()) {
            aDA00 = e.nextElement().toString();
            aDA00_Val = wHash.get(aDA00).toString().trim();
            // numDA is the six digits after the prefix, so 'DA002005' gives 2005, which selects
            // row 595 before the shift; codes outside every range keep the previous row.
            numDA = Integer.parseInt(aDA00.substring(2,8));
            // Controllo se sono da aggiornare le coordinate
   	        if(1001 <= numDA && numDA <= 1003) {
		      yyy = 692 + newLineY;
	        } else if(1004 <= numDA && numDA <= 1007) {
              yyy = 672 + newLineY;
            } else if(1008 <= numDA && numDA <= 1011) {
              yyy = 651 + newLineY;
            } else if(2001 <= numDA && numDA <= 2003) {
              yyy = 631 + newLineY;
            } else if(2004 <= numDA && numDA <= 2010) {
              yyy = 595 + newLineY;
            } else if(2020 <= numDA && numDA <= 2023) {
              yyy = 567 + newLineY;
            } else if(2024 <= numDA && numDA <= 2027) {
              yyy = 537 + newLineY;
            } else if(2030 == numDA) {
              yyy = 505 + newLineY;
            } else if(2040 <= numDA && numDA <= 2041) {
              yyy = 465 + newLineY;
            } else if(2042 <= numDA && numDA <= 2044) {
              yyy = 433 + newLineY;
            } else if(3001 == numDA) {
              yyy = 410 + newLineY;
            }
            // Each field starts with spacing 5; some branches widen it to 6.
            distanza = 5;
            // Controllo se sono da aggiornare le coordinate
	        if(aDA00.startsWith("DA001001")) {
	    	   xxx = 148 + newLineX;
	    	   distanza = 6;
	        } else if(aDA00.startsWith("DA001002")) {
	    	   xxx = 275 + newLineX; 
	    	   max = 28;
	    	   // A value over 28 characters is split in two. With row 672 after the shift, the
	    	   // split raises it to 677, draws the first 28 characters at 657 after adding
	    	   // newLineY again, then drops 6 so the common draw puts up to 28 more at 651.
	    	   if(aDA00_Val.length() > max) {
	    	     xxx = 277 + newLineX;
	    	     yyy+=5;
	             aVal = aDA00_Val;
	             aDA00_Val = aVal.substring(0,max);
	             writeLineCF(aDA00_Val, xxx,yyy + newLineY, distanza);
	             aDA00_Val = aVal.substring(max).trim();
	             if(aDA00_Val.length() > 28) {
  			       aDA00_Val = aDA00_Val.substring(0, max);
	             }
                 yyy-=6;
	    	   }
            } else if(aDA00.startsWith("DA001003")) {
	    	  xxx = 430 + newLineX;
	    	  if(aDA00_Val.length() > 16) {
	    		distanza=5;
	          }            	   
            } else if(aDA00.startsWith("DA001004")) {
		      xxx = 148 + newLineX;
              max = 31;
		      // Long values follow the same split pattern: the first part is drawn at once at a
		      // fixed row, and the remainder, cut to the same maximum, is left for the common draw
		      // after the branch chain.
		      if(aDA00_Val.length() > max) {
		    	xxx = 150 + newLineX;
                aVal = aDA00_Val;
                aDA00_Val = aVal.substring(0,max);
                yyy = 677 + newLineY;
                writeLineCF(aDA00_Val, xxx,yyy, distanza);
                aDA00_Val = aVal.substring(max);
                if(aDA00_Val.length() > max) {
  			      aDA00_Val = aDA00_Val.substring(0, max);
                }
                yyy = 668 + newLineY;
              }
            } else if(aDA00.startsWith("DA001005")) {
		      xxx = 320 + newLineX;
            } else if(aDA00.startsWith("DA001006")) {
              xxx = 348 + newLineX;
            } else if(aDA00.startsWith("DA001007")) {
		      xxx = 395 + newLineX;
            } else if(aDA00.startsWith("DA001008")) {
		      // Moves this field 2 points below the others of its row.
		      yyy = yyy - 2;
		      xxx = 148 + newLineX;
            } else if(aDA00.startsWith("DA001009")) {
		      xxx = 273 + newLineX;
	          max = 33;
		      if(aDA00_Val.length() > max) {
		        xxx = 277 + newLineX;
			    aVal = aDA00_Val;
			    aDA00_Val = aVal.substring(0,max);
			    yyy = 614;
			    writeLineCF(aDA00_Val, xxx,yyy, distanza);
			    aDA00_Val = aVal.substring(max);
			    if(aDA00_Val.length() > max) {
			      aDA00_Val = aDA00_Val.substring(0,max);
			    }
			    yyy = 627;
		      }
            } else if(aDA00.startsWith("DA001010")) {
		      xxx = 460 + newLineX;
            } else if(aDA00.startsWith("DA001011")) {
		      xxx = 490 + newLineX;
            } else if(aDA00.startsWith("DA002001")) {
		      xxx = 150 + newLineX;
		      distanza = 6;
   		      yyy = yyy - 2;
            } else if(aDA00.startsWith("DA002002")) {
		      xxx = 277+ newLineX;
		      yyy = yyy - 2;
	          max = 28;
		      if(aDA00_Val.length() > max) {
	    	    // Se piu' lungo di 28 caratteri lo spezzo su due righe
				xxx = 277 + newLineX;
			    yyy = 592;
			    aVal = aDA00_Val;
			    aDA00_Val = aVal.substring(0,max);
			    writeLineCF(aDA00_Val, xxx,yyy, distanza);
			    aDA00_Val = aVal.substring(max);
			    if(aDA00_Val.length() > max) {
			      aDA00_Val = aDA00_Val.substring(0,max);
			    }
			    yyy = 604;
		      }
            } else if(aDA00.startsWith("DA002003")) {
		      xxx = 435 + newLineX;
		      yyy = yyy - 2;
  		      distanza = 6;
			  if(aDA00_Val.length() > 16) {
				distanza=5;
              }            	   
            } else if(aDA00.startsWith("DA002004")) {
		      xxx = 148 + newLineX;
            } else if(aDA00.startsWith("DA002005")) {
              // Dates arrive as ddmmyyyy: day and month are drawn at once in their own boxes, and
              // the four-digit year is left for the common draw at x 208 plus the shift.
              aData = aDA00_Val;
		      writeLineCF(aData.substring(0,2), 164 + newLineX, yyy + newLineY);
		      writeLineCF(aData.substring(2,4), 186 + newLineX, yyy + newLineY);
	          aDA00_Val = aData.substring(4,8);
		      xxx = 208 + newLineX;
            } else if(aDA00.startsWith("DA002006")) {
  		      xxx = 245 + newLineX;
	          max = 20;
		      // Split at 20 characters: the first part is drawn at once 15 points lower, and the
		      // remainder is left for the common draw.
		      if(aDA00_Val.length() > max) {
		    	xxx = 247 + newLineX;
			    aVal = aDA00_Val;
			    aDA00_Val = aVal.substring(0,max);
			    yyy = yyy  - 15;
			    writeLineCF(aDA00_Val, xxx,yyy, distanza);
			    aDA00_Val = aVal.substring(max);
			    if(aDA00_Val.length() > max) {
			      aDA00_Val = aDA00_Val.substring(0,max);
			    }
			    yyy = yyy + 13;
		      }
            } else if(aDA00.startsWith("DA002007")) {
		      xxx = 360 + newLineX;
            } else if(aDA00.startsWith("DA002008")) {
		      xxx = 435 + newLineX;
            } else if(aDA00.startsWith("DA002009")) {
		      xxx = 475 + newLineX;
            } else if(aDA00.startsWith("DA002010")) {
		      xxx = 500 + newLineX;
		    } else if(aDA00.startsWith("DA002024")) {
		      xxx = 150 + newLineX;
		      max = 50;
		      if(aDA00_Val.length() > max) {
			    xxx = 152 + newLineX;
				aVal = aDA00_Val;
				aDA00_Val = aVal.substring(0,max);
				yyy = yyy +  5 + newLineY;
				writeLineCF(aDA00_Val, xxx,yyy, distanza);
				aDA00_Val = aVal.substring(max);
				if(aDA00_Val.length() > max) {
				  aDA00_Val = aDA00_Val.substring(0,max);
				}
				yyy = yyy - 8;
		      }
            } else if(aDA00.startsWith("DA002020")) {
		      xxx = 150 + newLineX;
		      max = 50;
		      if(aDA00_Val.length() > max) {
			    xxx = 152 + newLineX;
				aVal = aDA00_Val;
				aDA00_Val = aVal.substring(0,max);
				yyy = yyy +  5 + newLineY;
        	    writeLineCF(aDA00_Val, xxx,yyy, distanza);
				aDA00_Val = aVal.substring(max);
				if(aDA00_Val.length() > max) {
				  aDA00_Val = aDA00_Val.substring(0,max);
				}
				yyy = yyy - 8;
		      }
            } else if(aDA00.startsWith("DA002025")) {
		      xxx = 430 + newLineX;
            } else if(aDA00.startsWith("DA002026")) {
		      xxx = 463 + newLineX;
            } else if(aDA00.startsWith("DA002021")) {
		      xxx = 430 + newLineX;
            } else if(aDA00.startsWith("DA002022")) {
		      xxx = 463 + newLineX;
            } else if(aDA00.startsWith("DA002027")) {
		      xxx = 515 + newLineX;
            } else if(aDA00.startsWith("DA002023")) {
		      xxx = 515 + newLineX;
            } else if(aDA00.startsWith("DA002030")) {
		      xxx = 148 + newLineX;
            } else if(aDA00.startsWith("DA002040")) {
		      xxx = 148 + newLineX;
            } else if(aDA00.startsWith("DA002041")) {
		      xxx = 268 + newLineX;
            } else if(aDA00.startsWith("DA002042")) {
		      xxx = 148 + newLineX;
            } else if(aDA00.startsWith("DA002043")) {
		      // A '1' becomes an X in the box and any other value draws nothing; this x is not
		      // shifted by newLineX.
		      xxx = 480;
		      if(aDA00_Val.trim().equals("1")) {
		        aDA00_Val = "X";
		      } else {
		        aDA00_Val = "";
		      }
            } else if(aDA00.startsWith("DA002044")) {
		      xxx = 510 + newLineX;
            } else if(aDA00.startsWith("DA003001")) {
		      // The signature date is drawn 12 points below its row: day at x 163, month 22 points
		      // right, year at x 207; the value is then emptied so the common draw skips it.
		      xxx = 148 + newLineX;
              aData = aDA00_Val;
       	      writeLineCF(aData.substring(0,2), xxx,yyy + newLineY - 12);
			  writeLineCF(aData.substring(2,4), xxx + 22,yyy + newLineY - 12);
	          aDA00_Val = aData.substring(4,8);
		      xxx = 192 + newLineX;
		      writeLineCF(aDA00_Val, xxx,yyy + newLineY - 12, distanza);
		      aDA00_Val="";
            } else {
               // Codes with no position are not drawn.
               aDA00_Val = "";
	        }
            // Blank values are skipped, so empty fields leave the form box untouched.
            if(!aDA00_Val.trim().equals("")) {
	          writeLineCF(aDA00_Val, xxx,yyy + newLineY, distanza);
            }
            // Se selezionato flag 'Firma in Pdf' scrivo cognome e nome del rappresentante
 	        if(aDA00.startsWith("DA003001") && jFirmaPdf.isSelected()) {
   	           aDA00_Val = fCognomeRappres.getText().trim() + " " + fNomeRappres.getText().trim();
		       xxx = 240 + newLineX;
   	           yyy = 410 + newLineY - 12;
  	           writeLineCF(aDA00_Val, xxx,yyy + newLineY, distanza);
            }
          }
        } else if(aTipoStampa.equals("TOTALI")) {
     	  // Scrivo Sostituto di Imposta e Progressivo uguale a 1
	      writeLineCF(aPercipiente, 168, 760, 6);
	      // Totals header: the record's tax code at (168, 760) and progressive '1' at (540, 760),
	      // both with spacing 6; the fields below use a shift of -15 on both axes.
	      writeLineCF("1", 540, 760, 6);
	      newLineY = -15;
	      newLineX = -15;
	      Vector v = new Vector<>(wHash.keySet());
	      Collections.sort(v);
	      Enumeration e = v.elements(); 
	      while (e.hasMoreElements()) {
	        aDA00 = e.nextElement().toString();
	        aDA00_Val = wHash.get(aDA00).toString();
	        // Same row selection by numeric code as the recipient page, with the totals layout.
	        numDA = Integer.parseInt(aDA00.substring(2,8));
            // Controllo se sono da aggiornare le coordinate
	        if(1001 == numDA) {
	          yyy = 698 + newLineY;
		    } else if(1002 <= numDA && numDA <= 1005) {
		      yyy = 667 + newLineY;
	        } else if(1006 <= numDA && numDA <= 1009) {
	          yyy = 637 + newLineY;
	        } else if(1010 <= numDA && numDA <= 1012) {
	          yyy = 606 + newLineY;
	        } else if(1013 <= numDA && numDA <= 1015) {
	          yyy = 573 + newLineY;
	        } else if(1016 <= numDA && numDA <= 1018) {
	          yyy = 541 + newLineY;
	        } else if(1019 <= numDA && numDA <= 1021) {
	          yyy = 510 + newLineY;
	        } else if(1029 <= numDA && numDA <= 1030) {
	          yyy = 472 + newLineY;
	        } else if(1031 <= numDA && numDA <= 1033) {
	          yyy = 440 + newLineY;
	        } else if(1034 <= numDA && numDA <= 1036) {
	          yyy = 407 + newLineY;
	        } else if(1037 <= numDA && numDA <= 1039) {
	          yyy = 375 + newLineY;
	        } else if(1041 <= numDA && numDA <= 1042) {
	          yyy = 340 + newLineY;
	          // The summary model stops at the first key in 1041-1042; since keys are sorted, no
	          // later key is drawn either.
	          if(aModelloTipoStampa.equals("S")) { break; }
	        }
            // AU001001 and AU001006 share x 160; AU001006 is drawn trimmed right away and skips
            // the common untrimmed draw.
            if(aDA00.startsWith("AU001001") || aDA00.startsWith("AU001006")) {
              xxx = 160;
              if(aDA00.startsWith("AU001006")) {
	            writeLineCF(aDA00_Val.trim(), xxx,yyy, distanza);
                continue;
              }
            } else if(aDA00.startsWith("AU001003")) {
		      // Flags AU001003 and AU001036 become an X when '1', otherwise nothing.
		      if(aDA00_Val.trim().equals("1")) {
		        aDA00_Val = "X";
		      } else {
		        aDA00_Val = "";
		      }
    		  xxx = 235 + newLineX;
            } else if(aDA00.startsWith("AU001036")) {
		      if(aDA00_Val.trim().equals("1")) {
			    aDA00_Val = "X";
   		      } else {
			    aDA00_Val = "";
		      }
    		  xxx = 480 + newLineX;
            } else if(aDA00.startsWith("AU001002")) {
      		   xxx = 140;
            } else if(aDA00.startsWith("AU001029")) {
		       xxx = 210 + newLineX;
            } else if(aDA00.startsWith("AU001030")) {
		      xxx = 342 + newLineX;
      		  max = 44;
		      if(aDA00_Val.length() > max) {
                // Se piu' lungo di 44 caratteri lo spezzo su due righe
	    	    xxx = 345 + newLineX;
			    aVal = aDA00_Val;
			    aDA00_Val = aVal.substring(0,max);
			    yyy = 475 + newLineY;
			    writeLineCF(aDA00_Val, xxx,yyy, distanza);
			    aDA00_Val = aVal.substring(max);
			    if(aDA00_Val.length() > max) {
			      aDA00_Val = aDA00_Val.substring(0,max);
			    }
			    yyy = 453;
		      }
            } else if(aDA00.startsWith("AU001031")) {
		      xxx = 220 + newLineX;
		      // AU001031 is positioned but emptied, so it never prints.
		      aDA00_Val = "";
            } else if(aDA00.startsWith("AU001032")) {
		      xxx = 210 + newLineX;
            } else if(aDA00.startsWith("AU001033")) {
		      xxx = 350 + newLineX;
            } else if(aDA00.startsWith("AU001004") || aDA00.startsWith("AU001008") || aDA00.startsWith("AU001011") ||
 				      aDA00.startsWith("AU001014") || aDA00.startsWith("AU001017") || aDA00.startsWith("AU001020") ||
				      aDA00.startsWith("AU001035") || aDA00.startsWith("AU001038")|| aDA00.startsWith("AU001042") ) {
    		  // Amount codes are grouped by column: this group at x 310, the next at 440 and the
    		  // last at 190, each less the shift.
    		  xxx = 310 + newLineX;
            } else if(aDA00.startsWith("AU001005") || aDA00.startsWith("AU001009") || aDA00.startsWith("AU001012") ||
				      aDA00.startsWith("AU001015") || aDA00.startsWith("AU001018") || aDA00.startsWith("AU001021") ||
				      aDA00.startsWith("AU001039") ) {
		      xxx = 440 + newLineX;
            } else if(aDA00.startsWith("AU001007") || aDA00.startsWith("AU001010") || aDA00.startsWith("AU001013") ||   
 					  aDA00.startsWith("AU001016") || aDA00.startsWith("AU001019") || aDA00.startsWith("AU001034") ||   
					  aDA00.startsWith("AU001037") || aDA00.startsWith("AU001041")) {
   			   xxx = 190 + newLineX;
            }
	
	        // Totals use writeLineCF_notrim so every character, spaces included, takes its slot
	        // and right-aligned amounts stay in their columns.
	        if(!aDA00_Val.trim().equals("")) {
 	          writeLineCF_notrim(aDA00_Val, xxx,yyy, distanza);
	        }
	      }
	    } else if(aTipoStampa.equals("FRONT_B")) {
	      // 'B' front page: font size 9 for the boxed dichiarante code at spacing 13, taken from
	      // the form field when filled, otherwise from the record's offsets 1-16.
	      cb.setFontAndSize(bf, 9);
          //Scrivo il codice fiscale del dichiarante e il tipo annullamento / sostitutiva
          if( !fCodFiscDichiarante.getText().trim().equalsIgnoreCase("")) { 
  	        writeLineCF(fCodFiscDichiarante.getText().trim(), 350, 685, 13);
          } else {
  	        writeLineCF(getValore(linea,1,16), 350, 685, 13);
          }
          // In annulment mode an X marks annulment at x 210 or substitute at x 380; any event code
          // other than '0' marks x 485.
          if(jAnnullamento.isSelected()) {
            if(flagAnnSost.getSelectedIndex() == 0) {
              writeLineCF("X", 210, 653, 7);
            } else {
	          writeLineCF("X", 380, 653, 7);
	        } 	  
          }	
	      //Scrivo l'evento eccezionale
    	  if(!jEventiEccez.getSelectedItem().toString().equals("0")) {
    		writeLineCF("X",485,653,7);
   		  }
    	  // Back to size 8 for the remaining fields.
    	  cb.setFontAndSize(bf, 8);
	      // Cod.Fisc. Soggetto che ...
		  writeLineCF(getValore(linea,1,16),153,620,7);
	      // Persona Fisica 
		  aVal = getValore(linea,92,24);
	      // A non-blank surname draws the person's name; otherwise the company name is drawn on
	      // row 585, or split at 35 characters over rows 588 and 580.
	      if(!aVal.trim().equals("")) {
    	    // Cognome
   		    writeLineCF(aVal,153,585,6);
   	      } else {
	        // Giuridica
		    aDA00_Val = getValore(linea,136, 60).trim();
            max = 35;
		    xxx = 153;
		    yyy = 585;
		    if(aDA00_Val.length() > max) {
		      aVal = aDA00_Val;
		      aDA00_Val = aVal.substring(0,max);
		      yyy = 588;
		      writeLineCF(aDA00_Val, xxx,yyy, 6);
		      aDA00_Val = aVal.substring(max);
	   	      if(aDA00_Val.length() > max) {
		        aDA00_Val = aDA00_Val.substring(0,max);
		      }
		      yyy = 580;
		    }
    	    // Denominazione
		    writeLineCF(aDA00_Val,xxx,yyy, 6);
	      }
	      //Nome (parte fisica)
    	  writeLineCF(getValore(linea,116,20),375,585,6);
	      //Ubicazione: telefono ed email
	      writeLineCF(getValore(linea,296,12), 153, 552, 6);
          aDA00_Val = getValore(linea,196,100).trim();
          max = 50;
          xxx = 272;
          yyy = 552;
          // An email over 50 characters is split over rows 555 and 549; a shorter one is drawn on
          // row 552.
          if(aDA00_Val.length() > max) {
	 	    aVal = aDA00_Val;
		    aDA00_Val = aVal.substring(0,max);
		    yyy = 555;
		    writeLineCF(aDA00_Val, xxx,yyy, 6);
		    aDA00_Val = aVal.substring(max);
		    if(aDA00_Val.length() > max) {
		      aDA00_Val = aDA00_Val.substring(0,max);
		    }
		    yyy = 549;
	      }
    	  writeLineCF(aDA00_Val, xxx,yyy, 6);
	      
          // B01 Firmatario
          writeLineCF(getValore(linea, 309, 16), 153, 520, 6);
		  writeLineCF(getValore(linea, 325, 2), 350, 520, 6);
          // Cognome
		  writeLineCF(getValore(linea, 327, 24), 153,490, 6);
    	  // Nome
		  writeLineCF(getValore(linea, 351, 20), 375,490, 6);
          // Cod. Fisc. Giuridico
    	  if(!getValore(linea, 371, 11).trim().equals("00000000000")) {
	        // Printed only when the company code is not eleven zeros.
	        writeLineCF(getValore(linea, 371, 11), 416, 520, 13);  	    			    			  
    	  }
          // Numero certificazioni
		  writeLineCF("" + Integer.parseInt(getValore(linea, 401, 8)), 180,455, 6);
          // Codice Fiscale dell'intermediario che effettua la trasmissione
	      writeLineCF(getValore(linea, 411, 16), 250,425, 6);
          // Impegno alla trasmissione
		  aVal=getValore(linea, 427, 1);
		  // A commitment of '0' leaves the box empty.
		  if(!aVal.trim().equals("0")) {
		    writeLineCF(aVal, 545,400, 6);
		  }
          // Data impegno
		  aVal=getValore(linea, 428, 8);
		  // The commitment date is drawn as day, month and year boxes only when it is neither
		  // blank nor all zeros.
		  if(!aVal.trim().equals("") && !aVal.trim().equals("00000000")) {
		    writeLineCF(aVal.substring(0, 2), 207,379);
		    writeLineCF(aVal.substring(2, 4), 228,379);
		    writeLineCF(aVal.substring(4, 8), 246,379);
          }	
        } 
        // Ends the text block and drops cb; the document itself is closed by leggiFile.
        cb.endText();
	    cb = null;
       } catch (Exception e) {
         // Errors such as an image resource that cannot be found or an unwritable file are shown
         // here and not passed on, so leggiFile continues with the next record.
         multiLineMsg = new String[] {"Errore Creazione Pdf", e.toString()};
         JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
	   }       
	}

	private void writeLineCF(String aVal, int coord_X1, int coord_Y) {
	  // Uses the default spacing of 8 between characters.
	  writeLineCF(aVal, coord_X1, coord_Y, 8);
	}
 		
    /**
     * Draws the text one character at a time, each centred on its x and moved right by distanza,
     * so each lands in its own printed box: 'AB' at x 100 with spacing 6 puts A at 100 and B at
     * 106. The count is the trimmed length, while characters are taken from the untrimmed text.
     */
    private void writeLineCF(String aVal, int coord_X1, int coord_Y, int distanza ) {
       for (int i=0;i<aVal.trim().length();i++){
         char carattere = aVal.charAt(i);
    	 cb.showTextAligned(PdfContentByte.ALIGN_CENTER, ""  + carattere , coord_X1, coord_Y, 0);
    	 coord_X1+=distanza;
       }
    }
    
   /**
    * Same drawing as writeLineCF but counts every character, spaces included.
    */
   private void writeLineCF_notrim(String aVal, int coord_X1, int coord_Y, int distanza ) {
       for (int i=0;i<aVal.length();i++){
         char carattere = aVal.charAt(i);
    	 cb.showTextAligned(PdfContentByte.ALIGN_CENTER, ""  + carattere , coord_X1, coord_Y, 0);
    	 coord_X1+=distanza;
       }
    }
	
	private String getValore(String linea, int init, int lungh) {
	   // Returns lungh characters from offset init; a line shorter than init plus lungh throws
	   // StringIndexOutOfBoundsException, which the caller's catch reports.
	   return(linea.substring(init,init + lungh));
	}
	
	private void onStart() {
        // Moves a path file found at the initial variabili location into the user's home, points
        // variabili there, and fills the input and output fields from it. Exceptions are ignored,
        // so an absent or unreadable file leaves the fields as they are.
        try {
     	  File vFile = new File(variabili);
      	  String nome_file = "CertifUnica.txt";
      	  // Se il file e' presente nella cartella standard lo sposto nella home dell'utente
      	  if(vFile.exists()) {
      		  File newfile = new File(System.getProperty("user.home") + File.separator, nome_file);
      		  vFile.renameTo(newfile);
      		  vFile.delete();
      	  }
      	  variabili = System.getProperty("user.home") + File.separator + nome_file;
      	  vFile = new File(variabili);
      	  if(vFile.exists())  {
	        String linea="";
	        FileReader fr = new FileReader(variabili);
	        BufferedReader text = new BufferedReader(fr);
	        int index = 0;
	        while ((linea = text.readLine()) != null) {
	          // The first line is the input path and the second the output path; further lines are
	          // ignored.
	          if( index == 0 ) { fPercorsoInput.setText(linea.trim()); }
	          if( index == 1 ) { fPercorsoOutput.setText(linea.trim()); }
	          index++;
	        }
	        text.close();
      	  }
       } catch (Exception e) {
       }
	}
		
	private void creaFileVariabili() {
       // Rewrites the path file with the current input and output paths so onStart restores them
       // next time; it is called only outside annulment, where writeLine writes to fileGenSpe, and
       // write errors are ignored.
       try {
    	 boolean vRc = true;
    	 File vFile = new File(variabili);
    	 // The old file is deleted first so shorter paths leave no old bytes behind the new ones.
    	 if(vFile.exists()) { vFile.delete(); }
     	 fileGenSpe = new RandomAccessFile( variabili, "rw" );
     	 vRc = writeLine(fPercorsoInput.getText());
     	 vRc = vRc && writeLine(fPercorsoOutput.getText());
     	 fileGenSpe.close();
       } catch (Exception e) {
       }
	}
	   
	private boolean writeLine(String str) {
      // Appends CR LF to the text and writes its bytes to the file of the current mode:
      // fileAnnullamento in annulment, fileGenSpe otherwise. The caller must have opened that
      // file; any failure returns false.
      try {
        if( jAnnullamento.isSelected() && str.length() > 1898 ) {
        str.substring(1898);
        }
        record = new StringBuffer();
        record.append(str);
        record.append("\r");
        record.append("\n");
        wRecord = record.toString().getBytes();
        if(jAnnullamento.isSelected()) {
          fileAnnullamento.write( wRecord );  
        } else {
          fileGenSpe.write( wRecord );	
        }
        return(true);
       } catch (Exception e) {
        return(false);
      }
	}
	
    // Variables declaration - do not modify                     
    private JLabel Output;
    private JToggleButton bCreaFile;
    private JButton bEscludi;
    private JToggleButton bFine;
    private JToggleButton bImportaDati;
    private JButton btApriFinestraAnn;
    private JButton btApriFinestraIn;
    private JButton btApriFinestraOut;
    private ButtonGroup buttonGroup1;
    private JCheckBox cFirmaInter;
    private JTextField fCAPFis;
    private JTextField fCodAttivita;
    /**
     * Raw JComboBox types: the code casts getSelectedItem() to String, which holds because every
     * model here contains only Strings.
     */
    private JComboBox fCodCarica;
    private JTextField fCodFiscDichiarante;
    private JTextField fCodFiscFisRappres;
    private JTextField fCodFiscGiurFirm;
    private JTextField fCodFiscInterTrasm;
    private JTextField fCodFiscSoftw;
    private JTextField fCodFiscSostImpo;
    private JTextField fCognomeFis;
    private JTextField fCognomeRappres;
    private JTextField fComuneResFis;
    private JTextField fDataFirma;
    private JTextField fDataImpCAF;
    private JTextField fDenominazione;
    private JTextField fEmailFis;
    private JTextField fFaxFis;
    private JTextField fIndirizzoFis;
    private JTextField fNomeFis;
    private JTextField fNomeRappres;
    private JTextField fNumCertif;
    private JTextField fPercorsoAnn;
    private JTextField fPercorsoInput;
    private JTextField fPercorsoOutput;
    private JTextField fProtAnn;
    private JTextField fProvResFis;
    private JTextField fTelefFis;
    private JComboBox fTipoForn;
    private JComboBox flagAnnSost;
    private JCheckBox jAnnullamento;
    private JCheckBox jCreaFile;
    private JCheckBox jCreaStampa;
    private JCheckBox jCreaStampaFile;
    private JDesktopPane jDesktopPane1;
    private JComboBox jEventiEccez;
    private JCheckBox jFirmaPdf;
    private JComboBox jImpegnoTrasm;
    private JLabel jLabAnn;
    private JLabel jLabPercorsoAnn;
    private JLabel jLabTipoFor;
    private JLabel jLabel1;
    private JLabel jLabel15;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabel37;
    private JLabel jLabel38;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel50;
    private JLabel jLabel51;
    private JLabel jLabel52;
    private JLabel jLabel53;
    private JLabel jLabel55;
    private JLabel jLabel56;
    private JLabel jLabel69;
    private JLabel jLabelInput;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanelAnnull;
    private JRadioButton jRadioButton1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    private JTable jTableAnn;
    private JComboBox jTipoStampa;
    // End of variables declaration                   
}
