/*
 * Search dialog for assemblies: the user fills a cupom, part of a client name, or both, and
 * Procurar builds a SELECT on MONTAGEM with only the filled filters. Every matching MTGCOD goes
 * into returnCods, and the dialog closes with RET_OK. Cancelar or closing the window ends with
 * RET_CANCEL and leaves returnCods empty. Callers read getReturnStatus() and getReturnCods() once
 * the dialog is hidden; doClose sets the status before hiding, so it is ready when a modal
 * setVisible returns.
 */
package bridarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Finds assemblies by cupom (exact) and/or part of the client's name (case-insensitive), on its
 * own montagem connection. getReturnCods() holds the MTGCODs found, as Integer.
 */
public class Procurar extends javax.swing.JDialog {

    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    /**
     * Opened when the dialog is constructed, before initComponents runs; the search prepares its
     * statement on this connection.
     */
    private Connection montagem = new ConnectMont().Connect();
    /**
     * Appended to in result-set order by a successful search; stays empty when the dialog is
     * cancelled.
     */
    private ArrayList<Integer> returnCods = new ArrayList<Integer>();

    public Procurar(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public int getReturnStatus() {
        // RET_CANCEL until doClose stores another status.
        return returnStatus;
    }

    public ArrayList<Integer> getReturnCods() {
        // Returns the list object itself, the same one the search filled.
        return returnCods;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel("Cupom:");
        jLabel2 = new JLabel("Cliente:");
        cupom = new JTextField();
        cliente = new JTextField();
        okButton = new JButton("Procurar");
        cancelButton = new JButton("Cancelar");

        setTitle("Procurar Montagem");
        setResizable(false);
        // Closing from the title bar counts as a cancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally, the labels form one right-aligned column and the fields a left-aligned
        // column fixed at 100 and 300 pixels; the button row sits at the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(cupom, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cliente, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)))
            .addGroup(layout.createSequentialGroup()
                .addComponent(okButton)
                .addComponent(cancelButton))
        );
        // Vertically, each label shares a baseline with its field, and an unrelated-size gap
        // separates the fields from the buttons.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(cupom))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(cliente))
            .addPreferredGap(ComponentPlacement.UNRELATED)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(okButton)
                .addComponent(cancelButton))
        );

        // pack sizes the dialog to its preferred layout, and because it is not resizable that size
        // stays.
        pack();
        setLocationRelativeTo(getParent());
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // Trimming makes a field of only spaces count as empty.
        String trnseq = cupom.getText().trim();
        String clides = cliente.getText().trim();
        // With both fields empty, nothing is queried and the dialog stays open for another try.
        if(trnseq.equals("") && clides.equals("")){
            JOptionPane.showMessageDialog(this, "Informe o Cupom ou o nome do Cliente!", "Error", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // "1=1" lets each optional filter be added with the same " AND ..." form; cupom "100" plus
        // cliente "silva" gives "... WHERE 1=1 AND TRNSEQ=? AND CLIDES CONTAINING ?".
        String query = "SELECT MTGCOD FROM MONTAGEM WHERE 1=1";
        if(!trnseq.equals("")){
            query += " AND TRNSEQ=?";
        }
        if(!clides.equals("")){
            query += " AND CLIDES CONTAINING ?";
        }
        try {
            // Rows come with lower STATUS first, then newest MTGCOD first within a status.
            PreparedStatement stm = montagem.prepareStatement(query + " ORDER BY STATUS asc, MTGCOD desc");
            // p is the next placeholder index, filled in the same order the filters were appended:
            // with only cliente, clides takes index 1; with both, trnseq takes 1 and clides 2.
            int p = 1;
            if(!trnseq.equals("")){
                stm.setString(p++, trnseq);
            }
            if(!clides.equals("")){
                stm.setString(p, clides);
            }
            ResultSet result = stm.executeQuery();
            while(result.next()){
                returnCods.add(result.getInt("MTGCOD"));
            }
            // Ends with RET_OK even when no row matched, so the caller gets an empty list rather
            // than a cancel.
            doClose(RET_OK);
        } catch (SQLException ex) {
            // A failed query is only logged; no message is shown, and the dialog stays open with
            // its status unchanged.
            Logger.getLogger(Procurar.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        doClose(RET_CANCEL);
    }

    private void closeDialog(WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    private void doClose(int retStatus) {
        // Stored before hiding so a caller blocked in a modal setVisible reads the new status when
        // it resumes.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    private javax.swing.JButton cancelButton;
    private javax.swing.JTextField cliente;
    private javax.swing.JTextField cupom;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JButton okButton;

    private int returnStatus = RET_CANCEL;
}
