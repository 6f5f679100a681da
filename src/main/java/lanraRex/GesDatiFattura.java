/*
 * A Swing window that exports invoice-data transmission records from a database into XML files and
 * lets the user maintain the protocol numbers stored for each transmission. At startup onStart
 * reads a settings file from the user's home directory and fills the fields from it. Each run of
 * elabora writes the same file back. Before each database action the code checks the connection
 * fields with checkConn, then builds a fresh DatiFatturaBUS from the current field values in
 * initDatiFatturaBUS, so edits to the Connection tab apply from the next action on. The
 * allProgrInvio rows carry data from the lookup in getProgrInvio to the file-creation loop in
 * elabora.
 */
package lanraRex;

import it.sirio.sicurezza.SSAJni;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class GesDatiFattura extends JFrame {
	/**
	 * Replaced by initDatiFatturaBUS before each database action. setManElimina reuses the
	 * instance left behind by its call to setManProtocollo instead of building a new one.
	 */
	DatiFatturaBUS datiFatturaBUS;
	/**
	 * Selects the database flavour for the whole window. It is compared case-insensitively against
	 * "SQLITE", "AS400", "ORACLE" and "SQLSERVER" to decide which connection fields are shown,
	 * checked, saved and passed on. The constructor overwrites the default.
	 */
	static String aTipeDB = "AS400"; //| SQLITE | ORACLE | AS400 | SQLSERVER
	/**
	 * When false and a saved output path was loaded, onStart hides the Connection tab's credential
	 * controls.
	 */
	static boolean isConnection = true;
	/**
	 * Each array element becomes its own line in the JOptionPane dialog. getMsg puts "Attenzione"
	 * above the message text, while getMsgInfo shows the message alone.
	 */
	String  multiLineMsg[];
	String  nome_file = "LanraRex.txt";
	/**
	 * Settings file in the user's home directory. onStart reads it and elabora rewrites it, and
	 * both use the same fixed line order.
	 */
	String  percorso = System.getProperty("user.home") + File.separator
		            	+ nome_file;
	/**
	 * Rows returned by the business lookup. Columns 0 to 5 are read as progressive number,
	 * declarant fiscal code, declarant role code, send type, transmitter identifier and a message.
	 * A null value means nothing was found.
	 */
	String allProgrInvio[][] = null;
	/**
	 * Cached in the constructor after initComponents has installed the custom table model, so
	 * clearGrid, onRefresh and jTableMouseClicked all work on that model.
	 */
	DefaultTableModel model;
	
    /**
     * The order of steps is required: widgets must exist before the model is read from jTable, and
     * onStart writes into those widgets. The arguments replace the static defaults for the whole
     * class.
     */
    public GesDatiFattura(String xTypeDB, boolean xConnection) {
    	aTipeDB=xTypeDB;
    	isConnection=xConnection;
        initComponents();
        this.model = ((DefaultTableModel) this.jTable.getModel());
        this.onStart();
    }
    /**
     * Reopening only proceeds when the protocol field holds exactly the confirmation code,
     * compared after trimming. Any other text shows the code in a dialog and stops.
     */
    private void onRiapri() {
       String sCheckProtocollo = "#RIAPRI#PROTOCOLLO#";
    	if (!fManProtocollo.getText().trim().equals(sCheckProtocollo)){
    		getMsg("Attenzione per riaprire il protocollo usare il codice:\n       "+sCheckProtocollo);
    		return;
    	}
       // The field is emptied before the call, so setProtocollo receives an empty protocol.
       // Passing isRiapri true skips the "protocol required" check that would otherwise reject
       // that empty value.
       fManProtocollo.setText("");
       setManProtocollo(true,true);
    }
    /**
     * Normal update path: the protocol field must not be blank.
     */
    private boolean setManProtocollo(boolean isMsg){
    	return setManProtocollo(isMsg,false);
    }
    /**
     * Validates the manual progressive number, then stores the protocol through setProtocollo. It
     * returns true only when that call returns a blank message. With isMsg false the success
     * dialog and the business error dialog are suppressed, but validation dialogs still appear.
     * For example, "0000000012" passes both checks, while "123" fails on length.
     */
    private boolean setManProtocollo(boolean isMsg, boolean isRiapri){
    	boolean vRc = checkConn();
        if (!vRc)
          return false;
        if (fManProgrInvio.getText().trim().equals("")){
        	getMsg("Attenzione Progressivo Invio Obbligatorio");
        	return false;
        }
        // Length is measured after trimming, so surrounding spaces don't count toward the required
        // 10.
        if (fManProgrInvio.getText().trim().length()!=10){
        	getMsg("Attenzione il Progressivo Invio deve essere lungo 10");
        	return false;
        }
        try{
        	// The parsed value is discarded. The parse only serves as a numeric check, so text
        	// such as "00000A0001" shows the numeric error.
        	Integer.parseInt(fManProgrInvio.getText().trim());
        }catch(NumberFormatException n) {   
        	getMsg("il Progressivo Invio Deve avere caratteri numerici!");
        	return false;
        }
         
        // Only the reopen path may store an empty protocol.
        if (!isRiapri){
          if (fManProtocollo.getText().trim().equals("")){
             getMsg("Attenzione Protocollo Obbligatorio");
        	 return false;
          }
        }
 	    initDatiFatturaBUS();
 	    String aMsg = this.datiFatturaBUS.setProtocollo(fManProgrInvio.getText().trim(), fManProtocollo.getText().trim());
    	// Any non-blank message from the business layer is treated as failure.
    	if (!aMsg.trim().equals("")) {
    		if (isMsg)
    		 getMsg(aMsg);
    		return false;
    	}
    	if (isMsg)
    	  getMsgInfo("Corretto Aggiornamento Protocollo");
    	return true;
    }
    
    /**
     * Produces a cancellation ("ANN") file for a progressive that has already been sent, then
     * records the cancellation. Steps in order: force single-send mode, read the software type,
     * validate connection and manual fields and the output path, check the protocol, look up the
     * row, create the file, then mark it cancelled.
     */
    private void setManAnnulla(){
    	// Unchecks "Invia Tutti" and runs the same handler a click would run. This restores
    	// single-send mode so that getProgrInvio below fills the header fields from the first row.
    	checkAllProgr.setSelected(false);
    	checkAllProgrClicked();
    	String aTipoSoftware = "";
    	// The software type is the first character of the combo text: "1 …" gives "1", "2 …" gives
    	// "2", and the placeholder item gives "" and stops here.
    	if (jTipoSoftware.getSelectedItem().toString().startsWith("1")) 			
    		aTipoSoftware = "1";
		else if (jTipoSoftware.getSelectedItem().toString().startsWith("2")) 			
			aTipoSoftware = "2";
		else
			aTipoSoftware = "";
    	
    	if (aTipoSoftware.trim().equals("")){
    		getMsg("Attenzione Selezionare Tipo Software");
    		return ;
    	}
    	
    	boolean vRc = checkConn();
        if (!vRc)
          return ;
        if (fManProtocollo.getText().trim().equals("")){
           getMsg("Attenzione Protocollo Obbligatorio");
      	   return ;
        }
        if (fManProgrInvio.getText().trim().equals("")){
        	getMsg("Attenzione Progressivo Invio Obbligatorio");
        	return;
        }
        if (fManProgrInvio.getText().trim().length()!=10){
        	getMsg("Attenzione il Progressivo Invio deve essere lungo 10");
        	return;
        }
        try{
        	Integer.parseInt(fManProgrInvio.getText().trim());
        }catch(NumberFormatException n) {   
        	getMsg("il Progressivo Invio Deve avere caratteri numerici!");
        	return;
        }
        if (this.fPercorsoOutput.getText().trim().equals("")){
        	getMsg("Impostare il percorso di creazione File!");
			return ;
		}
        // A path that already names an XML file is cut back to its folder, and the progressive
        // field is cleared. This lets the later lookup build a new file name for the cancellation.
        // For example, "C:\out\ITABC_DF_00012.xml" becomes "C:\out".
        if (this.fPercorsoOutput.getText().trim().toUpperCase().endsWith("XML")){
        	String aPercorso = this.fPercorsoOutput.getText().trim();
			File ff = new File(aPercorso);
			aPercorso = ff.getParent();
			fPercorsoOutput.setText(aPercorso);
			this.fProgrInvio.setText("");
        }
        initDatiFatturaBUS();
        // The manual progressive and protocol pair must pass this check before any file is
        // written. A non-blank message aborts.
        String aMsg = this.datiFatturaBUS.checkProtocollo(fManProgrInvio.getText().trim(), fManProtocollo.getText().trim());
	    if (!aMsg.trim().equals("")){
	    	getMsg(aMsg);
	    	return ;
	    }
	    // Looks up by manual progressive and protocol (isAnn true), refilling fProgrInvio and the
	    // header fields. When the output path is a folder, it also sets the generated file name.
	    getProgrInvio(false,true);
	    // Arguments are the progressive filled in just above, the header values, the fixed type
	    // "ANN", the output path, the protocol, three flags, the software type and a final flag.
	    vRc = this.datiFatturaBUS.creaFile(this.fProgrInvio.getText().trim(), 
																this.fCodiceFiscDich.getText().trim(), 
																this.fCodCaricaDich.getText().trim(), 
																"ANN", 
																this.fPercorsoOutput.getText().trim(),
																this.fManProtocollo.getText().trim(),
																true,
																false,
																false,
																aTipoSoftware,
																false);
	    if (vRc){
	    	// Passing false records a cancellation. setManElimina passes true for the deletion
	    	// case.
	    	aMsg = this.datiFatturaBUS.setAnnullamento(this.fManProgrInvio.getText().trim(), 
	    			fManProtocollo.getText().trim(),
	    			this.fProgrInvio.getText().trim(),false);
	    	if (aMsg.trim().equals("")) 
	    		getMsgInfo("Progr.Invio Annullato!");
	    	else
	    		getMsg(aMsg.trim());
	    }
	    else
	    {
	    	// On failure the reason comes from the business object's own message.
	    	getMsg(this.datiFatturaBUS.getMsg());
	    }
	    
    }

    /**
     * Deletion first stores the marker protocol "CANCELLATO" through setManProtocollo with dialogs
     * suppressed. It then calls setAnnullamento with true on the DatiFatturaBUS that
     * setManProtocollo created. On failure the protocol field is cleared and a generic error is
     * shown.
     */
    private void setManElimina(){
       this.fManProtocollo.setText("CANCELLATO");
       if (!this.setManProtocollo(false)){
    	   this.fManProtocollo.setText("");
    	   this.getMsg("Errore Cancellazione Progressivo Invio!");
    	   return;
       }
           
    	String aMsg = this.datiFatturaBUS.setAnnullamento(this.fManProgrInvio.getText().trim(), 
    			fManProtocollo.getText().trim(),
    			this.fProgrInvio.getText().trim(),true);
    	if (aMsg.trim().equals("")) 
    		getMsgInfo("Progr.Invio Cancellato!");
    	else
    		getMsg(aMsg.trim());
    }
    
    /**
     * Creates every widget, wires each listener to its private handler, and lays out the Home,
     * Controllo and Connection tabs above a bottom row of three buttons. It must run before any
     * other method touches a field, because every field starts out null.
     */
    private void initComponents() {

        this.jSheet = new JTabbedPane();
        this.panHome = new JPanel();
        this.jLabel8 = new JLabel();
        this.fPercorsoOutput = new JTextField();
        this.btApriFinestraOut = new JButton();
        this.jLabel6 = new JLabel();
        this.fProgrInvio = new JTextField();
        this.checkAllProgr = new JCheckBox();
        this.checkXLS =new JCheckBox();
        this.jButProgrInvio = new JButton();
        this.checkEscludiNumFatt = new JCheckBox();
        this.jPanel2 = new JPanel();
        this.jLabel24 = new JLabel();
        this.jLabel25 = new JLabel();
        this.jLabel27 = new JLabel();
        this.jLabel26 = new JLabel();
        this.fTipoInvio = new JTextField();
        this.fSoggetto = new JTextField();
        this.fCodCaricaDich = new JTextField();
        this.fCodiceFiscDich = new JTextField();
        this.checkEscludiRagSoc = new JCheckBox();
        this.jPanel5 = new JPanel();
        this.bRefresh = new JButton();
        this.jLabel7 = new JLabel();
        this.fManProgrInvio = new JTextField();
        this.jLabel9 = new JLabel();
        this.fManProtocollo = new JTextField();
        this.jPanel4 = new JPanel();
        this.btManAnnulla = new JButton();
        this.jPanel3 = new JPanel();
        this.btManProtocollo = new JButton();
        this.jPanel7 = new JPanel();
        this.btManDelete = new JButton();
        this.jPanel8 = new JPanel();
        this.btManRiapri = new JButton();
        this.jScrollPane1 = new JScrollPane();
        this.jTable = new JTable();
        this.panConnection = new JPanel();
        this.jIndirizzoIP = new JLabel();
        this.fUtente = new JTextField();
        this.jUtente = new JLabel();
        this.jPsw = new JLabel();
        this.fIndirizzoIP = new JTextField();
        this.fPsw = new JPasswordField();
        this.fPathSQLite = new JTextField();
        this.jPathSQLite = new JLabel();
        this.jLibSoc = new JLabel();
        this.fLibSoc = new JTextField();
        this.btRicercaDB = new JButton();
        this.jTipoSoftware = new JComboBox<>();
        this.jLabelTipoSoftware = new JLabel();
        this.btElabora = new JButton();
        this.btChiudi = new JButton();

        this.btDefinitivo = new JButton();
        
        // Closing the window ends the JVM, while the "Chiudi" button only disposes the frame.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Beltenex - Trasmissione dati Fattura v.1.6");
        setResizable(false);
        
        this.jSheet.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        this.jSheet.setToolTipText("");

        this.jLabel8.setText("Percorso File Output");

        this.fPercorsoOutput.setBackground(new Color(255, 255, 204));
        this.fPercorsoOutput.setToolTipText("");

        this.btApriFinestraOut.setText("...");
        
        // Each anonymous listener just forwards to a named handler method, so behaviour lives in
        // those methods and not in the layout code.
        this.btApriFinestraOut.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
            	btApriFinestraOutActionPerformed(evt);
            }
        });

        this.jLabel6.setText("Progressivo Invio");

        this.fProgrInvio.setBackground(new Color(255, 255, 204));
        // Several fields start with a single space. Every check trims before comparing with "", so
        // this initial text counts as empty.
        this.fProgrInvio.setText(" ");

        this.checkAllProgr.setText("Invia Tutti");
        // The mouse listener, not the action listener, drives the "Invia Tutti" logic. By the time
        // mouseClicked fires, the checkbox already shows its new state.
        this.checkAllProgr.addMouseListener(new MouseAdapter() {
            @Override
			public void mouseClicked(MouseEvent evt) {
            	checkAllProgrMouseClicked(evt);
            }
        });
        this.checkAllProgr.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
            	checkAllProgrActionPerformed(evt);
            }
        });

        // Starts selected and disabled, so the user cannot toggle it. Its selection is passed to
        // creaFile on every run.
        this.checkXLS.setSelected(true);
        this.checkXLS.setText("Senza Diag.");
        this.checkXLS.setToolTipText("Generazione Files senza Diagnostica interna.");
        this.checkXLS.setEnabled(false);
        this.checkXLS.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
            	checkXLSActionPerformed(evt);
            }
        });

        this.jButProgrInvio.setText("Assegna Progr.");
        this.jButProgrInvio.setToolTipText("Recupero ultimo invio");
        this.jButProgrInvio.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
            	jButProgrInvioActionPerformed(evt);
            }
        });

        this.checkEscludiNumFatt.setText("Escludi NumFatt in DTR");
        this.checkEscludiNumFatt.addMouseListener(new MouseAdapter() {
            @Override
			public void mouseClicked(MouseEvent evt) {
            	checkEscludiNumFattMouseClicked(evt);
            }
        });
        this.checkEscludiNumFatt.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
            	checkEscludiNumFattActionPerformed(evt);
            }
        });

        this.jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Header"));

        this.jLabel24.setText("Cod. Fisc. Dich.");

        this.jLabel25.setText("Cod. Carica Dich.");

        this.jLabel27.setText("Identif. Univ. Sogg. Trasm.");

        this.jLabel26.setText("Tipo Invio");

        this.fTipoInvio.setEditable(false);
        this.fTipoInvio.setText(" ");
        this.fTipoInvio.setToolTipText("");

        this.fSoggetto.setBackground(new Color(255, 255, 204));
        this.fSoggetto.setText(" ");
        this.fSoggetto.setToolTipText("");

        this.fCodCaricaDich.setText(" ");
        this.fCodCaricaDich.setToolTipText("");

        this.fCodiceFiscDich.setText(" ");
        this.fCodiceFiscDich.setToolTipText("");

        // Header panel: two rows, each with two label and field pairs (fiscal code and role code,
        // then transmitter id and send type).
        GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
        this.jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				        .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
				        .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
				).addGap(18, 18, 18)
     .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
      .addComponent(fCodiceFiscDich, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)
      .addComponent(fSoggetto))
     .addGap(18, 18, 18)
.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
	      .addComponent(jLabel26, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	      .addComponent(jLabel25, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE))
	      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
		      .addComponent(fCodCaricaDich, GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE)
		      .addComponent(fTipoInvio))
	       .addContainerGap(80, Short.MAX_VALUE)));
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(jLabel24)
				 .addComponent(fCodiceFiscDich, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				 .addComponent(jLabel25)
	.addComponent(fCodCaricaDich, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
           .addComponent(jLabel27)
       .addComponent(fSoggetto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.addComponent(jLabel26)
	.addComponent(fTipoInvio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		 .addContainerGap()));

      this.checkEscludiRagSoc.setText("Escludi Denominazione");
      this.checkEscludiRagSoc.addMouseListener(new MouseAdapter() {
          @Override
			public void mouseClicked(MouseEvent evt) {
        	  checkEscludiRagSocMouseClicked(evt);
          }
      });
      this.checkEscludiRagSoc.addActionListener(new ActionListener() {
          @Override
			public void actionPerformed(ActionEvent evt) {
        	  checkEscludiRagSocActionPerformed(evt);
          }
      });

      GroupLayout panHomeLayout = new GroupLayout(this.panHome);
      this.panHome.setLayout(panHomeLayout);
      // Home tab: output path with browse button, progressive field and option checkboxes, the
      // assign button, and the header panel at the bottom.
      panHomeLayout.setHorizontalGroup(panHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panHomeLayout.createSequentialGroup().addGap(36, 36, 36).addGroup(panHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panHomeLayout.createSequentialGroup().addGroup(panHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addComponent(this.jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(this.jLabel6, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
      .addComponent(this.jLabel8, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)).addContainerGap(33, Short.MAX_VALUE)).addGroup(panHomeLayout.createSequentialGroup().addGroup(panHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panHomeLayout.createSequentialGroup().addGroup(panHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
        .addComponent(this.jButProgrInvio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
       .addComponent(this.fProgrInvio, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)).addGap(52, 52, 52).addGroup(panHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addComponent(this.checkAllProgr, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
     .addComponent(this.checkXLS, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
       .addGroup(panHomeLayout.createSequentialGroup().addComponent(this.checkEscludiNumFatt).addGap(18, 18, 18).addComponent(this.checkEscludiRagSoc, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE))).addGap(0, 0, Short.MAX_VALUE))
        .addComponent(this.fPercorsoOutput)).addGap(18, 18, 18).addComponent(this.btApriFinestraOut, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addGap(47, 47, 47)))));
      panHomeLayout.setVerticalGroup(panHomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panHomeLayout.createSequentialGroup().addContainerGap().addComponent(this.jLabel8).addGap(9, 9, 9).addGroup(panHomeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(this.fPercorsoOutput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(this.btApriFinestraOut)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(panHomeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(this.jLabel6)
    .addComponent(this.checkAllProgr)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(panHomeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(this.fProgrInvio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
     .addComponent(this.checkEscludiNumFatt)
   .addComponent(this.checkEscludiRagSoc)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
     .addComponent(this.checkXLS, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 15, Short.MAX_VALUE)
    .addComponent(this.jButProgrInvio).addGap(18, 18, 18).addComponent(this.jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

      this.jSheet.addTab("Home", this.panHome);

      this.bRefresh.setText("Refresh");
      this.bRefresh.addActionListener(new ActionListener() {
          @Override
			public void actionPerformed(ActionEvent evt) {
        	  bRefreshActionPerformed(evt);
          }
      });

      this.jLabel7.setText("Prg.Invio");

      this.fManProgrInvio.setBackground(new Color(255, 255, 204));
      this.fManProgrInvio.setText(" ");

      this.jLabel9.setText("Protocollo");

      this.fManProtocollo.setBackground(new Color(255, 255, 204));
      this.fManProtocollo.setText(" " );

      this.jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Annullamento"));
      this.jPanel4.setPreferredSize(new Dimension(320, 53));

      this.btManAnnulla.setText("Annull. già trasmesso");
      this.btManAnnulla.addActionListener(new ActionListener() {
          @Override
			public void actionPerformed(ActionEvent evt) {
        	  btManAnnullaActionPerformed(evt);
          }
      });

      GroupLayout jPanel4Layout = new GroupLayout(this.jPanel4);
      this.jPanel4.setLayout(jPanel4Layout);
      jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.btManAnnulla, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE));
      jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.btManAnnulla, GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE));

      // The double backslash in the Java literal shows as a single backslash in the title.
      this.jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Inserici\\Modifica Prot."));
      this.jPanel3.setPreferredSize(new Dimension(160, 53));

      this.btManProtocollo.setText("Inserisci\\Modifica");
      this.btManProtocollo.addActionListener(new ActionListener() {
          @Override
			public void actionPerformed(ActionEvent evt) {
        	  btManProtocolloActionPerformed(evt);
          }
      });

      GroupLayout jPanel3Layout = new GroupLayout(this.jPanel3);
      this.jPanel3.setLayout(jPanel3Layout);
      jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.btManProtocollo, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE));
      jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.btManProtocollo, GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE));

      this.jPanel7.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Elimina da DB"));
      this.jPanel7.setPreferredSize(new Dimension(160, 53));
      this.jPanel7.setRequestFocusEnabled(false);

      this.btManDelete.setText("Elimina");
      this.btManDelete.addActionListener(new ActionListener() {
          @Override
			public void actionPerformed(ActionEvent evt) {
        	  btManDeleteActionPerformed(evt);
          }
      });

      GroupLayout jPanel7Layout = new GroupLayout(this.jPanel7);
      this.jPanel7.setLayout(jPanel7Layout);
      jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.btManDelete, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE));
      jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.btManDelete, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE));

      this.jPanel8.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Riapertura Protocollo"));
      this.jPanel8.setPreferredSize(new Dimension(160, 53));

      this.btManRiapri.setText("Riapri Protocollo");
      this.btManRiapri.addActionListener(new ActionListener() {
          @Override
			public void actionPerformed(ActionEvent evt) {
        	  btManRiapriActionPerformed(evt);
          }
      });

      GroupLayout jPanel8Layout = new GroupLayout(this.jPanel8);
      this.jPanel8.setLayout(jPanel8Layout);
      jPanel8Layout.setHorizontalGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.btManRiapri, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE));
      jPanel8Layout.setVerticalGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.btManRiapri, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE));

      // Six columns whose order matters. jTableMouseClicked reads columns 0 and 2, and onRefresh
      // inserts values in this same order. Column 3 is declared Boolean so it renders as a
      // checkbox, and no cell is editable.
      this.jTable.setModel(new DefaultTableModel(new Object[][] { }, new String[] { "Prg.Invio", "Tipo Invio", "Protocollo", "Annul.Def.", "Prg.Invio Ann.", "Data Creaz." }) {

          Class[] types = new Class[] { Object.class, Object.class, Object.class, Boolean.class, Object.class, Object.class };
          boolean[] canEdit = new boolean[] { false, false, false, false, false, false };

          @Override
		public Class getColumnClass(int columnIndex) {
              return this.types[columnIndex];
          }
          @Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
              return this.canEdit[columnIndex];
          }
      });     
      // Clicking a row copies its progressive and protocol into the manual fields used by the
      // Controllo tab buttons.
      this.jTable.addMouseListener(new MouseAdapter() {
          @Override
			public void mouseClicked(MouseEvent evt) {
        	  jTableMouseClicked(evt);
          }
      });
      this.jScrollPane1.setViewportView(this.jTable);

      GroupLayout jPanel5Layout = new GroupLayout(this.jPanel5);
      this.jPanel5.setLayout(jPanel5Layout);
      // Controllo tab: the grid and the manual fields with the Refresh button on the left, and the
      // four action panels stacked on the right.
      jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addContainerGap().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(jPanel5Layout.createSequentialGroup().addComponent(this.jLabel7, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.fManProgrInvio, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(this.jLabel9, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.fManProtocollo, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.bRefresh)).addComponent(this.jScrollPane1, GroupLayout.PREFERRED_SIZE, 524, GroupLayout.PREFERRED_SIZE)).addGap(12, 12, 12).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addComponent(this.jPanel7, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(jPanel5Layout.createSequentialGroup().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jPanel4, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE).addComponent(this.jPanel8, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE).addComponent(this.jPanel3, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE)))));
      jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addContainerGap().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addComponent(this.jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 26, Short.MAX_VALUE)).addComponent(this.jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.fManProgrInvio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.fManProtocollo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.bRefresh).addComponent(this.jLabel9).addComponent(this.jLabel7))));

      this.jPanel8.getAccessibleContext().setAccessibleName("Riapri Protocollo");

      this.jSheet.addTab("Controllo", this.jPanel5);

      this.jIndirizzoIP.setText("Indirizzo IP");

      this.fUtente.setBackground(new Color(255, 255, 204));
      this.fUtente.setText(" ");
      this.fUtente.setToolTipText("");

      this.jUtente.setText("Utente");

      this.jPsw.setText("Password");

      this.fIndirizzoIP.setBackground(new Color(255, 255, 204));
      this.fIndirizzoIP.setText(" ");
      this.fIndirizzoIP.setToolTipText("");

      this.fPsw.setBackground(new Color(255, 255, 204));
      this.fPsw.setText(" ");
      this.fPsw.setToolTipText("");

      this.fPathSQLite.setBackground(new Color(255, 255, 204));
      this.fPathSQLite.setToolTipText("");

      this.jPathSQLite.setText("Percorso DB SQLite");

      this.jLibSoc.setText(".");

      this.fLibSoc.setBackground(new Color(255, 255, 204));
      this.fLibSoc.setText(" " );

      this.btRicercaDB.setText("...");
      this.btRicercaDB.addActionListener(new ActionListener() {
          @Override
			public void actionPerformed(ActionEvent evt) {
        	  btRicercaDBActionPerformed(evt);
          }
      });

      // Index 0 is a placeholder that elabora and setManAnnulla reject. The selected index is
      // saved as the last settings line and restored by onStart.
      this.jTipoSoftware.setModel(new DefaultComboBoxModel<>(new String[] { "Selezionare Tipo Software", "1 SoftwareOrione\\Campo", "2 SAM\\Comma\\Altri" }));

      this.jLabelTipoSoftware.setText("Tipo Software");

      GroupLayout panConnectionLayout = new GroupLayout(this.panConnection);
      this.panConnection.setLayout(panConnectionLayout);
      // Connection tab: one row each for software type, IP, user, password, SQLite path, and
      // library with its browse button.
      panConnectionLayout.setHorizontalGroup(panConnectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panConnectionLayout.createSequentialGroup().addContainerGap().addGroup(panConnectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panConnectionLayout.createSequentialGroup().addComponent(this.jPsw, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.fPsw, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(panConnectionLayout.createSequentialGroup().addGroup(panConnectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panConnectionLayout.createSequentialGroup().addGroup(panConnectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.jPathSQLite, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE).addComponent(this.jLibSoc, GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(panConnectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panConnectionLayout.createSequentialGroup().addComponent(this.fLibSoc, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.btRicercaDB, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addComponent(this.fPathSQLite, GroupLayout.PREFERRED_SIZE, 375, GroupLayout.PREFERRED_SIZE))).addGroup(panConnectionLayout.createSequentialGroup().addComponent(this.jIndirizzoIP, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.fIndirizzoIP, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)).addGroup(panConnectionLayout.createSequentialGroup().addComponent(this.jUtente, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.fUtente, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)).addGroup(panConnectionLayout.createSequentialGroup().addComponent(this.jLabelTipoSoftware, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.jTipoSoftware, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE))).addGap(0, 179, Short.MAX_VALUE)))));
      panConnectionLayout.setVerticalGroup(panConnectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, panConnectionLayout.createSequentialGroup().addContainerGap().addGroup(panConnectionLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jTipoSoftware, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.jLabelTipoSoftware)).addGap(31, 31, 31).addGroup(panConnectionLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jIndirizzoIP).addComponent(this.fIndirizzoIP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(panConnectionLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jUtente).addComponent(this.fUtente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(10, 10, 10).addGroup(panConnectionLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jPsw).addComponent(this.fPsw, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(panConnectionLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jPathSQLite).addComponent(this.fPathSQLite, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(panConnectionLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.fLibSoc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.jLibSoc, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.btRicercaDB, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

      this.jSheet.addTab("Connection", this.panConnection);

      this.btElabora.setText("Crea File Ministeriale");
      this.btElabora.addActionListener(new ActionListener() {
          @Override
			public void actionPerformed(ActionEvent evt) {
        	  btElaboraActionPerformed(evt);
          }
      });

      this.btChiudi.setText("Chiudi");
      this.btChiudi.addActionListener(new ActionListener() {
          @Override
			public void actionPerformed(ActionEvent evt) {
        	  btChiudiActionPerformed(evt);
          }
      });

      this.btDefinitivo.setText("Crea Progr. Definitivo");
      this.btDefinitivo.addActionListener(new ActionListener() {
          @Override
			public void actionPerformed(ActionEvent evt) {
        	  btDefinitivoActionPerformed(evt);
          }
      });

      // Frame layout: the tabbed pane fills the top, and the buttons sit below it.
      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jSheet).addGroup(layout.createSequentialGroup().addGap(140, 140, 140).addComponent(this.btDefinitivo).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.btElabora).addGap(13, 13, 13).addComponent(this.btChiudi).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.jSheet, GroupLayout.DEFAULT_SIZE, 334, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.btChiudi).addComponent(this.btElabora).addComponent(this.btDefinitivo)).addGap(7, 7, 7)));

      pack();
    }

    private void btElaboraActionPerformed(ActionEvent evt) {      
    	elabora();
    }

    private void btChiudiActionPerformed(ActionEvent evt) {
       dispose();
    }

    /**
     * Runs the definitive-progressive creation with result dialogs and a grid refresh.
     */
    private void btDefinitivoActionPerformed(ActionEvent evt) {
    	getDefinitivo(true);
    }

    private void checkEscludiNumFattActionPerformed(ActionEvent evt) {
    }

    private void checkEscludiNumFattMouseClicked(MouseEvent evt) {
    }

    /**
     * Looks up a single progressive and fills the header fields. In "Invia Tutti" mode it refuses,
     * because only single mode copies a row into the fields.
     */
    private void jButProgrInvioActionPerformed(ActionEvent evt) {
       if (!this.checkAllProgr.isSelected()){
    	   getProgrInvio(false, false);
       }
       else
    	   getMsg("Impossibile importare dati del singolo Invio\navendo impostato la selezione 'Invia Tutti'");
    }

    /**
     * Keeps the main button's label in step with the "Senza Diag." option.
     */
    private void checkXLSActionPerformed(ActionEvent evt) {
    	if (this.checkXLS.isSelected())
    		 this.btElabora.setText("Crea File Senza Diag.");
    	else
    		this.btElabora.setText("Crea File Ministeriale");
    }

    private void checkAllProgrActionPerformed(ActionEvent evt) {
   
    }

    private void checkAllProgrMouseClicked(MouseEvent evt) {
       this.checkAllProgrClicked();
    }

    /**
     * Lets the user pick an output folder or XML file. The dialog opens in "c:\\" when the field
     * is empty, in the field's value when it ends with the separator, and otherwise in its parent
     * folder.
     */
    private void btApriFinestraOutActionPerformed(ActionEvent evt) {
        FileDialog fd = new FileDialog(this, "Ricerca Directory Output Trasmissione Dati Fattura", FileDialog.LOAD);
        // The preset name ".xml" acts as a placeholder. If the user confirms it unchanged, only
        // the directory is stored.
        fd.setFile(".xml");
        String aPercorso = this.fPercorsoOutput.getText().trim();
		if (aPercorso.trim().equals("")){
			aPercorso="c:\\";
		}
		else{
			if (!aPercorso.trim().endsWith(File.separator)){
				File ff = new File(aPercorso);
				aPercorso = ff.getParent();
			}
		}
		fd.setDirectory(aPercorso);
        fd.setLocation(50, 50);
        fd.setVisible(true);
        if (fd.getFile() != null) {
        	String aNomeFile =fd.getFile();
        	// For example, choosing folder "C:\out\" and keeping ".xml" stores "C:\out\". Picking
        	// "a.xml" stores "C:\out\a.xml".
        	if (aNomeFile.trim().equals(".xml")){
        		aNomeFile="";
        	}
            this.fPercorsoOutput.setText(fd.getDirectory() + aNomeFile);
        }
    }

    /**
     * Lets the user pick an SQLite file. The directory goes into fPathSQLite and the file name,
     * without ".db", goes into fLibSoc. For example, "C:\data\" plus "soc01.db" gives path
     * "C:\data\" and database "soc01".
     */
    private void btRicercaDBActionPerformed(ActionEvent evt) {
    	FileDialog fd = new FileDialog(this, "Ricerca Database", FileDialog.LOAD);
        fd.setFile(".db");
        String aPercorso = this.fPathSQLite.getText().trim();
		if (aPercorso.trim().equals("")){
			aPercorso="c:\\";
		}
		else{
			if (!aPercorso.trim().endsWith(File.separator)){
				File ff = new File(aPercorso);
				aPercorso = ff.getParent();
			}
		}
		fd.setDirectory(aPercorso);
        fd.setLocation(50, 50);
        fd.setVisible(true);
        if (fd.getFile() != null) {
        	String aNomeFile =fd.getFile();
        	if (aNomeFile.trim().equals(".db")){
        		aNomeFile="";
        	}
        	else
        	  aNomeFile = aNomeFile.replace(".db", "");
            this.fPathSQLite.setText(fd.getDirectory());
            this.fLibSoc.setText(aNomeFile);
            // A new database makes the loaded header values stale. They are cleared, and any XML
            // file name is cut from the output path so a new one is generated.
            clearField();
            aPercorso = this.fPercorsoOutput.getText().trim();
            if (aPercorso.toUpperCase().endsWith("XML")){
				File ff = new File(aPercorso);
				aPercorso = ff.getParent();
				this.fPercorsoOutput.setText(aPercorso);
            }
        }
    }

    /**
     * Copies the clicked row's progressive (column 0) and protocol (column 2) as strings into the
     * manual fields.
     */
    private void jTableMouseClicked(MouseEvent evt) {
        int selectedRow = this.jTable.getSelectedRow();
        this.fManProgrInvio.setText(this.model.getValueAt(selectedRow, 0).toString());
        this.fManProtocollo.setText(this.model.getValueAt(selectedRow, 2).toString());      
    }

    /**
     * The grid is reloaded after the action whether or not the action succeeded.
     */
    private void btManRiapriActionPerformed(ActionEvent evt) {
    	this.onRiapri();
    	this.onRefresh();
    }

    private void btManDeleteActionPerformed(ActionEvent evt) {
       this.setManElimina();
       this.onRefresh();
    }

    private void btManProtocolloActionPerformed(ActionEvent evt) {
      this.setManProtocollo(true);
      this.onRefresh();
    }

    /**
     * Unlike the other manual actions, cancellation does not refresh the grid afterwards.
     */
    private void btManAnnullaActionPerformed(ActionEvent evt) {
    	setManAnnulla();
    }

    private void bRefreshActionPerformed(ActionEvent evt) {
      this.onRefresh();
    }

    private void checkEscludiRagSocMouseClicked(MouseEvent evt) {
    }

    private void checkEscludiRagSocActionPerformed(ActionEvent evt) {
    }

    /**
     * Starts with the static defaults ("AS400" and connection visible) and builds the frame on the
     * Swing event thread.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new GesDatiFattura(aTipeDB,isConnection).setVisible(true);
            }
        });
    }

    /**
     * Restores fields from the settings file, then shows or hides connection controls for aTipeDB.
     * It sets the library label and runs a silent initial lookup. A missing file leaves the
     * initial field values, and lines after the sixth are ignored.
     */
    private void onStart() {
    	try {
    		// settings file lines: output dir, library, IP (or SQLite path), password, user, software type index
    		File vFile = new File(percorso);
    		if (vFile.exists()){
    		BufferedReader text;
			FileReader fr;
			String linea = "";
			fr = new FileReader(percorso);
			text = new BufferedReader(fr);
			int index  = 0;
			while ((linea = text.readLine()) != null) {
        		if (index==0)
        			this.fPercorsoOutput.setText(linea.trim());
        		if (index==1)
           		    this.fLibSoc.setText(linea.trim());
            	if (index==2){
            		// The third line holds the SQLite path or the IP address depending on aTipeDB,
            		// matching the choice elabora makes when writing.
            		if (aTipeDB.trim().equalsIgnoreCase("SQLITE")){
            			this.fPathSQLite.setText(linea.trim());
            		}
            		else
            			this.fIndirizzoIP.setText(linea.trim());
            	}
            	if (index==3)
           		    this.fPsw.setText(linea.trim());
            	if (index==4)
           		   this.fUtente.setText(linea.trim());
            	if (index==5){
            		int indice = 0;
            		if (!linea.trim().equals("")){
            			// A blank sixth line selects index 0, the placeholder.
            			indice = Integer.parseInt(linea.trim());
            		}
            		this.jTipoSoftware.setSelectedIndex(indice);
            	}
            	index++;
			}
			text.close();
    		}
    		
    		// Connection controls are hidden only when the constructor asked for that and a saved
    		// output path was found. Otherwise visibility follows the database type.
    		if (!isConnection && !fPercorsoOutput.getText().trim().equals("")){
    			this.panConnection.setVisible(false);
    			this.fIndirizzoIP.setVisible(false);
    			this.jIndirizzoIP.setVisible(false);
    			this.fUtente.setVisible(false);
    			this.jUtente.setVisible(false);
    			this.fPsw.setVisible(false);
    			this.jPsw.setVisible(false);
    			this.jPathSQLite.setVisible(false);
    			this.fPathSQLite.setVisible(false);
    		}
    		else{
    		
    			// Server databases need IP, user and password, so the SQLite path and its browse
    			// button are hidden.
    			if (aTipeDB.trim().equalsIgnoreCase("AS400") || aTipeDB.trim().equalsIgnoreCase("ORACLE") || aTipeDB.trim().equalsIgnoreCase("SQLSERVER")){
        			this.fPathSQLite.setVisible(false);
        			this.jPathSQLite.setVisible(false);
        			this.btRicercaDB.setVisible(false);
        		}
        		if (aTipeDB.trim().equalsIgnoreCase("SQLITE")){
        			this.fIndirizzoIP.setVisible(false);
            		this.jIndirizzoIP.setVisible(false);
            		this.fUtente.setVisible(false);
            		this.jUtente.setVisible(false);
            		this.fPsw.setVisible(false);
            		this.jPsw.setVisible(false);
            	}
    		}
        	// The same field is labelled "Libreria" for AS400 and "Database" for the other types.
        	this.jLibSoc.setText("Libreria");
        	if (aTipeDB.trim().equalsIgnoreCase("SQLITE") || aTipeDB.trim().equalsIgnoreCase("ORACLE") || aTipeDB.trim().equalsIgnoreCase("SQLSERVER"))
        		this.jLibSoc.setText("Database");
        	// isInit true suppresses the "no value" dialog, so startup with no pending data stays
        	// quiet.
        	getProgrInvio(true,false);
    	}
    	catch (Exception e) {
    	}
    }
    /**
     * Silent version of the connection-field check used by getProgrInvio. Unlike checkConn it
     * neither tests the library nor shows dialogs.
     */
    private boolean checkField(){  
    	if (aTipeDB.trim().equalsIgnoreCase("SQLite"))
    		return !fPathSQLite.getText().trim().equals("");
    	return !fIndirizzoIP.getText().trim().equals("") && !fUtente.getText().trim().equals("") && !fPsw.getText().trim().equals("");
    }
    /**
     * Fetches pending transmissions into allProgrInvio. It returns silently when the output path,
     * library or connection fields are blank. With isAnn the lookup uses the manual progressive
     * and protocol, otherwise fProgrInvio. In single mode the first row fills the header fields
     * and, when the output path is a folder, the generated file name.
     */
    private void getProgrInvio(boolean isInit, boolean isAnn){
    	
    	if (fPercorsoOutput.getText().trim().equals("")  || fLibSoc.getText().trim().equals("") || !checkField())
    		return;
    	initDatiFatturaBUS();
    	if (isAnn)
    	   this.allProgrInvio = this.datiFatturaBUS.getProgrInvio(fManProgrInvio.getText().trim(),
    			   fCodiceFiscDich.getText().trim(),
    			                                                  fCodCaricaDich.getText().trim(),
    			                                                  fSoggetto.getText().trim(),
    			                                                  fManProtocollo.getText().trim(),
    			                                                  checkAllProgr.isSelected());
    	else
    	   this.allProgrInvio = this.datiFatturaBUS.getProgrInvio(fProgrInvio.getText().trim(),
    			                                                  fCodiceFiscDich.getText().trim(),
    			                                                  fCodCaricaDich.getText().trim(),
    			                                                  fSoggetto.getText().trim(),
    			                                                  checkAllProgr.isSelected());
    	// A null result leaves the previous header fields untouched. The dialog appears only for
    	// calls made after startup.
    	if (this.allProgrInvio==null){
    		if (!isInit)
    		  getMsg("Nessun Valore da estrarre!");
    		return;
    	}
    	
    	// In "Invia Tutti" mode the rows stay only in allProgrInvio for elabora's loop, and no
    	// field is changed.
    	if (!this.checkAllProgr.isSelected()){
    		this.fProgrInvio.setText(this.allProgrInvio[0][0]);
    		this.fCodiceFiscDich.setText(this.allProgrInvio[0][1]);
    		this.fCodCaricaDich.setText(this.allProgrInvio[0][2]);
    		this.fTipoInvio.setText(this.allProgrInvio[0][3]);
    		this.fSoggetto.setText(this.allProgrInvio[0][4]);
        	// A non-blank column 5 is shown as a message instead of building the file name.
        	if (!this.allProgrInvio[0][5].trim().equals(""))
        	  getMsg(this.allProgrInvio[0][5]);
         	else{
        		if (!this.fProgrInvio.getText().trim().equals("") && !this.fSoggetto.getText().trim().equals("")){
        			String percFile = fPercorsoOutput.getText().trim();
        			String percFileUP = percFile.toUpperCase();
        			if (!percFileUP.endsWith("XML")){
        			  percFile = getPercFile(percFile, this.allProgrInvio[0][4].trim(), this.fProgrInvio.getText().trim());
                      this.fPercorsoOutput.setText(percFile);
        			}
        		}
        	}    		
    	}
    }
    /**
     * Builds "<folder>IT<subject>_DF_<n>.xml", where n is the progressive without leading zeros,
     * padded back to at least 5 digits. For example, "C:\out", "ABC" and "0000000042" give 42,
     * then "00042", then "C:\out\ITABC_DF_00042.xml". A path already ending in XML is returned
     * unchanged.
     */
    private String getPercFile(String aPercFile, String aSoggetto, String aProgrInvio){
    	if (!aPercFile.toUpperCase().endsWith("XML")){
    		if (!aPercFile.endsWith(File.separator))
  			  aPercFile=aPercFile+File.separator;
  			int nPrg = Integer.parseInt(aProgrInvio); 
  			aProgrInvio = ""+nPrg;
  	        for (int x = aProgrInvio.length(); x < 5; x++) {
  	        	aProgrInvio = "0"+aProgrInvio;
  	        }
  	        aPercFile=aPercFile+"IT"+aSoggetto+"_DF_"+aProgrInvio+".xml";
    	}
    	return aPercFile;
    }
    /**
     * Creates a new DatiFatturaBUS from the current field values. For SQLite the path has its
     * backslashes turned into slashes ("C:\data\" becomes "C:/data/"). For other types the path
     * argument is "".
     */
    private void initDatiFatturaBUS(){
    	String pathSQLite = "";
    	if (aTipeDB.trim().equalsIgnoreCase("SQLite")){
        	pathSQLite = this.fPathSQLite.getText().trim();
        	pathSQLite = pathSQLite.replace('\\', '/');
        }
    	this.datiFatturaBUS = new DatiFatturaBUS(this.fIndirizzoIP.getText().trim(), 
 	    		                                   this.fLibSoc.getText().trim(), 
 	    		                                   this.fUtente.getText().trim(), 
 	    		                                   this.fPsw.getText().trim(),
 	    		                                   pathSQLite,
 	    		                                   aTipeDB); 
    }
    /**
     * Checks run before creating files. The output path must be set, and a named file must have an
     * XML extension. The target folder must exist, the connection fields must pass checkConn, and
     * in single mode the progressive must be 10 numeric characters. The first failure shows a
     * dialog and returns false.
     */
    private boolean ctl(){
		
		if (this.fPercorsoOutput.getText().trim().equals("")){
			getMsg("Impostare il percorso di creazione File!");
			return false;
		}
		String dir = this.fPercorsoOutput.getText().trim();
		String nomeFile = new File(dir).getName();
		// The extension is everything after the first dot. For "dati.v2.xml" it is "v2.xml", which
		// passes, while "dati.txt" fails. A name that starts with a dot, or an existing directory,
		// skips this check.
		if (nomeFile.indexOf(".") > 0 && !new File(dir).isDirectory()) {
		    String estensione = nomeFile.substring(nomeFile.indexOf(".")+1);
		    if (!estensione.trim().toUpperCase().endsWith("XML")){
		         getMsg("Il File deve avere estensione xml!");
		         return false;
		    }
		}
		// For an XML file path, the existence check applies to its parent folder.
		if (this.fPercorsoOutput.getText().trim().toUpperCase().endsWith("XML")){
			File fileOut = new File(this.fPercorsoOutput.getText().trim());
			dir = fileOut.getParent();
		}
		File fileOut = new File(dir);
		if (!fileOut.isDirectory()){
			 getMsg("Directory inesistente!");
			 return false;
		}
		boolean vRc = checkConn();
        if (!vRc)
          return false;
        if (!this.checkAllProgr.isSelected()){
    	   if (this.fProgrInvio.getText().trim().equals("")){
    		  getMsg("Impostare il Progressivo Invio!");
    		  return false;
    	   }
           if (this.fProgrInvio.getText().trim().length()!=10){
         	  getMsg("Attenzione il Progressivo Invio deve essere lungo 10");
         	  return false;
         	}
         	try{
         		Integer.parseInt(this.fProgrInvio.getText().trim());
         	}catch(NumberFormatException n) {   
         		getMsg("il Progressivo Invio Deve avere caratteri numerici!");
         		this.fProgrInvio.requestFocus();
         		return false;
         	}
        }
        return true;
    }
    /**
     * The library is always required. SQLite then needs its path, while the other types need IP,
     * password and user, in that order. Only the first missing value is reported.
     */
    private boolean checkConn(){
    	if (this.fLibSoc.getText().trim().equals("")){
			getMsg("Impostare la libreria/società!");
			this.fLibSoc.requestFocus();
			return false;
		}
    	if (aTipeDB.trim().equalsIgnoreCase("SQLITE")){
    		if (this.fPathSQLite.getText().trim().equals("")){
    			getMsg("Impostare Percorso DB!");
    			return false;
    		}
    	}
    	else{
        	if (this.fIndirizzoIP.getText().trim().equals("")){
				getMsg("Impostare l'indirizzo IP!");
				return false;
			}
			if (this.fPsw.getText().trim().equals("")){
				getMsg("Impostare la password DB!");
				return false;
			}
			if (this.fUtente.getText().trim().equals("")){
				getMsg("Impostare l'utente DB!");
			    return false;
			}
    	}
        return true;
    }
    private void getMsg(String aMsg){
    	multiLineMsg=new String[] {"Attenzione",aMsg};
   	    JOptionPane.showMessageDialog(this,multiLineMsg,getTitle(),JOptionPane.ERROR_MESSAGE);	
    }
    private void getMsgInfo(String aMsg){
    	multiLineMsg=new String[] {aMsg};
   	    JOptionPane.showMessageDialog(this,multiLineMsg,getTitle(),JOptionPane.INFORMATION_MESSAGE);	
    }
    /**
     * Asks CtlDatiFatturaBUS to create definitive progressives with the current connection values.
     * A false result shows its message and returns false. With isMsg the count from
     * getExistDefinitivo is reported as none, one or many, and the grid is refreshed. elabora
     * calls it silently as a required step.
     */
    private boolean getDefinitivo(boolean isMsg){
    	boolean vRc = checkConn();
        if (!vRc)
          return false;
        CtlDatiFatturaBUS ctlDatiFatturaBUS = new CtlDatiFatturaBUS();
        String pathSQLite = "";
        if (aTipeDB.trim().equalsIgnoreCase("SQLite")){
        	pathSQLite = this.fPathSQLite.getText().trim();
        	pathSQLite = pathSQLite.replace('\\', '/');
        }
        vRc = ctlDatiFatturaBUS.creaDefinitivo(this.fIndirizzoIP.getText().trim(), 
      		                                 this.fLibSoc.getText().trim(), 
      		                                 this.fUtente.getText().trim(), 
      		                                 this.fPsw.getText().trim(),
      		                                 pathSQLite,
      		                                 aTipeDB,
      		                                 "");
        if (!vRc){
       	  getMsg(ctlDatiFatturaBUS.getMsg());
       	  return false;
       	}
        if (isMsg){
        	if (ctlDatiFatturaBUS.getExistDefinitivo() == 0)
        	  getMsg("Non è stata effettuata\nNessuna Creazione di Progr.Definitivi!");
        	else if ((ctlDatiFatturaBUS.getExistDefinitivo() == 1))
        	  getMsgInfo("E' stato creato un Progr.Definitivo!");
        	else
          	  getMsgInfo("Sono stati creati "+ctlDatiFatturaBUS.getExistDefinitivo()+" Progr.Definitivi!");
          onRefresh();
        }
        return true;
    }
    /**
     * Licence check run before each export. It needs the working directory and its SSADll folder,
     * and puts SSADll.dll in place, taken from the sub-folder named after the JVM bitness when
     * absent. If the host's "<hostname>.ssa" file exists, its first characters must be present and
     * must not contain "null". Then SSAJni must approve the product and module.
     */
    private boolean caricaAbilitazione() 
    {
    	String prodotto ="FATTTF";
    	String modulo   = "tf";    	
		int ret = -1;
		
		try {
			// The JVM reports its data model as a bitness string such as "64", which names the
			// sub-folder to copy the DLL from.
			String tipoDll= System.getProperty("sun.arch.data.model");
			
			String pathUserDir = System.getProperty("user.dir");
			File orgFile = new File(pathUserDir);
			
            if (!orgFile.exists()) { 
            	getMsg("Directory Inesistente nel suo percorso\n "+pathUserDir);	
            	return false;
            }         
            String pathNew = pathUserDir+ File.separator + "SSADll";
            orgFile = new File(pathNew);
            if (!orgFile.exists()) {   
            	getMsg("Directory Inesistente nel suo percorso\n "+pathNew);
            	return false;
            }
            pathNew = pathUserDir+ File.separator + "SSADll.dll";
            orgFile = new File(pathNew);
            if (!orgFile.exists()) { 
            	// move the DLL matching the JVM bitness into the working directory
            	File orgFile1 = new File(pathUserDir+ File.separator + "SSADll"+ File.separator+tipoDll+File.separator+"SSADll.dll");             
                File dest = new File(pathUserDir+ File.separator + "SSADll.dll");
                // Moves SSADll/<bitness>/SSADll.dll into the working directory.
                orgFile1.renameTo(dest);
            }
            String hostname = InetAddress.getLocalHost().getHostName();
            pathNew = pathUserDir+ File.separator + hostname+".ssa";
            orgFile = new File(pathNew);
            if (orgFile.exists()) {      
            	// Only the first 10 characters of the host file are read and checked.
            	char[] in = new char[ 10 ]; 
                int size = 0;
                String valore = "";
            	try
                {
                    FileReader fr = new FileReader(pathNew);
                    size = fr.read( in );
                    for (int i = 0 ; i < size ; i++)
                    { 
                       valore = valore + in[i];  
                    }     
                    if (valore.trim().equals("") || valore.trim().contains("null")){
                    	getMsg("File Abilitazione Corrotto. Contattare l'assistenza Orione");
                    	return false;
                    }
                    fr.close();
                }
                catch ( IOException e ) {
                	e.printStackTrace();
                	getMsg("File Abilitazione Corrotto. Contattare l'assistenza Orione");
                	return false;
                }              
            }
            // A return of 0 means approved. For SQLite a second product code is tried before
            // giving up.
            ret = SSAJni.getInst().SSA_VerificaModulo(prodotto, modulo);
            if (ret != 0)
            {   
            	if (aTipeDB.trim().equalsIgnoreCase("SQLITE")){
            		prodotto= "CAMPO";
            		ret = SSAJni.getInst().SSA_VerificaModulo(prodotto, modulo);
            	}
            	if (ret!=0){
            		 getMsg("Prodotto non abilitato. Contattare l'assistenza Orione");
                     return false;
            	}
           }
	       }
	       catch (UnsatisfiedLinkError e) {
	    	   // Any failure loading or calling the native library ends up here, including an
	    	   // UnsatisfiedLinkError. It shows the error text and returns false.
	    	   e.printStackTrace();
	    	   getMsg("Dll non Caricate. Contattare l'assistenza Orione\n"+e.toString());
	    	   return false;
	       }
	       catch (Throwable e) {
	    	   e.printStackTrace();
	    	   getMsg("Dll non Caricate. Contattare l'assistenza Orione\n"+e.toString());
	    	   return false;
		   }
	    	
	    return true;
    }
    /**
     * Main export. Steps: software type, licence, definitive progressives, field checks, and a
     * fresh lookup. In single mode the header fields must be present. One file is created per row
     * of allProgrInvio, each followed by an Excel file. Then the settings are saved and the
     * outcome is reported. Each guard returns early with its own dialog.
     */
    private void elabora(){
    	String aTipoSoftware = "";
    	if (jTipoSoftware.getSelectedItem().toString().startsWith("1")) 			
    		aTipoSoftware = "1";
		else if (jTipoSoftware.getSelectedItem().toString().startsWith("2")) 			
			aTipoSoftware = "2";
		else
			aTipoSoftware = "";
    	
    	if (aTipoSoftware.trim().equals("")){
    		getMsg("Attenzione Selezionare Tipo Software");
    		return ;
    	}
    	
    	if (!this.caricaAbilitazione())
    		return;
    	
    	if (!getDefinitivo(false))
    		return;
    	
    	if (!ctl())
    		return;
    	
    	// Repeats the lookup so allProgrInvio matches the current fields and the "Invia Tutti"
    	// state before files are created.
    	getProgrInvio(false,false);
    	
    	if (!this.checkAllProgr.isSelected()){
    	  if (this.fTipoInvio.getText().trim().equals(""))
    	     {
    		  getMsg("Tipo Invio Assente!");
    		  return;
    	     }
    	  if (this.fSoggetto.getText().trim().equals(""))
	       {
		     getMsg("Identificativo univoco di trasmissione Assente!");
		     return;
	       }
    	}
    	
    	
    	initDatiFatturaBUS();
    	
        boolean vRc = false;
        boolean isExcelOK = true;
        int contErr = 0;
        if (this.allProgrInvio!=null){
        	if (this.allProgrInvio.length > 0){
        		int righe = this.allProgrInvio.length;
        		int colonna = 0;
        		int contatore = 0;
        		String percFile  = "";
        		// Walks rows from index 0 until column 0 is null or the last row has been handled,
        		// so a row with a null progressive ends the loop. Each row gets its own file name
        		// from getPercFile. When the output path already ends in XML, getPercFile returns
        		// it unchanged for every row.
        		while (this.allProgrInvio[contatore][colonna]!=null) {
        			   percFile = getPercFile(this.fPercorsoOutput.getText().trim(),this.allProgrInvio[contatore][4],this.allProgrInvio[contatore][0]);
        			   // This overload takes the progressive, fiscal code, role code, send type,
        			   // file path, the diagnostics flag, the two exclusion flags and the software
        			   // type.
        			   vRc = this.datiFatturaBUS.creaFile(
        				   	                      this.allProgrInvio[contatore][0], 
               	                                  this.allProgrInvio[contatore][1], 
	                                              this.allProgrInvio[contatore][2],
	                                              this.allProgrInvio[contatore][3],
	                                              percFile,
	                                              this.checkXLS.isSelected(),
	                                              this.checkEscludiNumFatt.isSelected(),
	                                              aTipoSoftware,
	                                              this.checkEscludiRagSoc.isSelected());
        			   // Excel export follows each created file until the first Excel failure.
        			   // After that isExcelOK stays false and no further Excel files are
        			   // attempted.
        			   if (vRc) {
        				   if (isExcelOK)
        				     isExcelOK = generaExcel(percFile,this.allProgrInvio[contatore][3]);
        			   }
        			   else
        				contErr++;
        			   // Breaking at the last index keeps the loop from reading past the array.
        			   if (contatore==righe-1) 
        				  break;
        			   contatore++;
        		}
        	}
        }
        // vRc holds only the last row's result, so any earlier failure forces the overall result
        // to false. For example, with three rows where the second fails, vRc is true after the
        // third row but contErr is 1, so the result is false.
        if (vRc && contErr>0) vRc=false;
        try{
    		// Rewrites the settings file in the order onStart reads it. Permissions are narrowed
    		// right after FileWriter creates or truncates the file.
    		FileWriter fw = new FileWriter(percorso);
    		limitaAccesso(new File(percorso));
    		// The output path is stored as a folder, so the next start does not reuse a generated
    		// file name.
    		String dir = this.fPercorsoOutput.getText().trim();
    		if (dir.toUpperCase().endsWith("XML")){
    			File fileOut = new File(dir);
    			dir = fileOut.getParent();
    		}
        	fw.write(dir+"\r\n");
        	fw.write(this.fLibSoc.getText().trim()+"\r\n");
        	if (aTipeDB.trim().equalsIgnoreCase("SQLITE"))
        		fw.write(this.fPathSQLite.getText().trim()+"\r\n");
        	else
      		  fw.write(this.fIndirizzoIP.getText().trim()+"\r\n");
        	fw.write(this.fPsw.getText().trim()+"\r\n");
        	fw.write(this.fUtente.getText().trim()+"\r\n");
        	// The software-type index is written without a line terminator. readLine still returns
        	// it as the sixth line.
        	fw.write(""+this.jTipoSoftware.getSelectedIndex());
        	fw.flush();
        	fw.close();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        // A blank business message is replaced by the standard success text.
        if (vRc) {
        	String gesMsg = this.datiFatturaBUS.getMsg();
        	if (gesMsg.trim().equals("")) gesMsg = "Procedura Terminata Correttamente!";
           	getMsgInfo(gesMsg);
        }
        else{
        	getMsg("Procedura Terminata con errori!\r\nControllare il file di Diagnostica.");
        }
        if (!isExcelOK){
          getMsg("File Excel Non creato. Controllare se il documento è già aperto!");
        }
    }
    /**
     * First clears read and write permission for everyone, then grants both back to the owner
     * only. Reversing the order would leave the owner without access. The boolean results of these
     * calls are not checked.
     */
    private void limitaAccesso(File aFile){
    	aFile.setReadable(false, false);
    	aFile.setReadable(true, true);
    	aFile.setWritable(false, false);
    	aFile.setWritable(true, true);
    }
    /**
     * Builds the Excel companion for an XML file through ExportXLS and returns its success flag.
     */
    private boolean generaExcel(String aPercorsoFile, String aTipoInvio){
    	ExportXLS exportXLS = new ExportXLS();
    	return exportXLS.create(aPercorsoFile,aTipoInvio);	
    }
    /**
     * Rows are removed from the end, so the indices of the remaining rows don't shift during the
     * loop.
     */
    void clearGrid() {
        int rowCount = this.model.getRowCount();
        for (int i = rowCount - 1; i >= 0; i--) {
        	this.model.removeRow(i);
        }
    }
    /**
     * Reloads the grid from getTFF0100F. A null ResultSet means no connection and shows the
     * business message. Each row becomes one table row, the connection is closed, and the manual
     * fields are cleared. An exception prints its trace and still closes the connection.
     */
    void onRefresh() {
         boolean vRc = checkConn();
         if (!vRc)
           return;
         try {
             clearGrid();
             initDatiFatturaBUS();
             	         
             ResultSet rs = this.datiFatturaBUS.getTFF0100F();
             if (rs==null){
            	getMsg("Nessuna Connessione Disponibile!\n"+ datiFatturaBUS.getMsg());
            	return;
             }
             // Reset for every row, so each row's checkbox depends only on its own P1_ERRINT
             // value.
             boolean isAnnDef = true;

             while (rs.next()) {
            	 isAnnDef=false;
            	 // Only the trimmed value "A" marks the row as definitively cancelled, and any
            	 // other value leaves the checkbox unticked.
            	 if (rs.getString("P1_ERRINT").trim().equals("A"))
            		isAnnDef=true;
            	 // P1_MAIL fills the column headed "Data Creaz.".
            	 this.model.insertRow(this.model.getRowCount(), new Object[] {
            			                           rs.getString("P1_KEYPRGINVIO"),
                                                   rs.getString("P1_TIPOINVIO"),
                                                   rs.getString("P1_PROTOCOLLO"),
                                                   isAnnDef, 
                                                   rs.getString("P7_KEYPRGINVIO"),
                                                   rs.getString("P1_MAIL")});
             }
             this.datiFatturaBUS.closeConn();
             this.fManProgrInvio.setText("");
             this.fManProtocollo.setText("");
         } catch (Exception e) {
        	e.printStackTrace();
        	this.datiFatturaBUS.closeConn();
         }
    }
    /**
     * Resets the single-send fields to a single space, the same value initComponents gives them,
     * which the trimmed checks treat as empty.
     */
    void clearField(){
    	this.fProgrInvio.setText(" ");
    	this.fCodiceFiscDich.setText(" ");
		this.fCodCaricaDich.setText(" ");
		this.fSoggetto.setText(" ");
	   this.fTipoInvio.setText(" ");
    }
    /**
     * Selecting "Invia Tutti" clears the single-send fields and whitens the progressive and
     * subject fields. It also cuts any XML file name from the output path, because each row later
     * gets its own file. Unselecting restores the pale yellow background.
     */
    void checkAllProgrClicked(){
        if (this.checkAllProgr.isSelected()){
              clearField();
              this.fProgrInvio.setBackground(Color.white);
  	          this.fSoggetto.setBackground(Color.white);
  	          if (this.fPercorsoOutput.getText().trim().toUpperCase().endsWith("XML")){
  	             File fileOut = new File(this.fPercorsoOutput.getText().trim());
  		         String dir = fileOut.getParent();
  		         this.fPercorsoOutput.setText(dir);
  	          }
        }
        else{
        	  // Same pale yellow used for the other input fields in initComponents.
        	  Color color=new Color (255,255,204);
        	  this.fProgrInvio.setBackground(color);
              this.fSoggetto.setBackground(color);
        }
    }
    private JButton bRefresh;
    private JButton btApriFinestraOut;
    private JButton btChiudi;
    private JButton btDefinitivo;
    private JButton btElabora;
    private JButton btManAnnulla;
    private JButton btManDelete;
    private JButton btManProtocollo;
    private JButton btManRiapri;
    private JButton btRicercaDB;
    private JCheckBox checkAllProgr;
    private JCheckBox checkEscludiNumFatt;
    private JCheckBox checkEscludiRagSoc;
    private JCheckBox checkXLS;
    private JTextField fCodCaricaDich;
    private JTextField fCodiceFiscDich;
    private JTextField fIndirizzoIP;
    /**
     * Holds the library or database name that checkConn always requires. It is also the second
     * settings line.
     */
    private JTextField fLibSoc;
    /**
     * Manual progressive used by the Controllo tab actions, filled by a table click or typed in.
     */
    private JTextField fManProgrInvio;
    /**
     * Manual protocol, set by a table click and overwritten by the reopen and delete actions.
     */
    private JTextField fManProtocollo;
    private JTextField fPathSQLite;
    /**
     * May hold a folder or a full XML file path. Several methods cut it back to its parent folder
     * when it ends in XML.
     */
    private JTextField fPercorsoOutput;
    /**
     * Progressive for single-send mode, filled by the lookup and checked by ctl.
     */
    private JTextField fProgrInvio;
    private JTextField fPsw;
    private JTextField fSoggetto;
    private JTextField fTipoInvio;
    private JTextField fUtente;
    private JButton jButProgrInvio;
    private JLabel jIndirizzoIP;
    private JLabel jLabelTipoSoftware;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLibSoc;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JLabel jPathSQLite;
    private JLabel jPsw;
    private JScrollPane jScrollPane1;
    private JTabbedPane jSheet;
    private JTable jTable;
    /**
     * Raw type. Its first item is the placeholder, and the other items are read by their first
     * character.
     */
    private JComboBox jTipoSoftware;
    private JLabel jUtente;
    private JPanel panConnection;
    private JPanel panHome;
}
