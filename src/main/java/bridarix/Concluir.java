/*
 * Collects the date and time an assembly was finished and the amount charged, and hands them back
 * through getters once the modal dialog closes. OK parses the value and closes with RET_OK; Cancel
 * and the window's close box close with RET_CANCEL, and each of these ways of closing goes through
 * doClose. The caller reads getReturnStatus first, then getData and getValor, which only carry
 * confirmed input after RET_OK.
 */
package bridarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.text.MaskFormatter;

/**
 * Takes the date and time the assembly was done and its value. An untouched date field reads
 * "  /  /       :  :  ", which the caller takes as no date.
 */
public class Concluir extends javax.swing.JDialog {

    /**
     * Status values the caller compares getReturnStatus against.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;

    public Concluir(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * Returns the masked text as typed, without parsing it; checking it as a date is left to the
     * caller.
     */
    public String getData() {
        return data.getText();
    }

    /**
     * Stays 0 unless OK parsed a number, so it only means something after RET_OK.
     */
    public float getValor() {
        return valor;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel("Data da montagem:");
        jLabel2 = new JLabel("Valor:");
        try {
            // Digits only in the # slots, with slashes, the space and the colons fixed:
            // day/month/year, then hour:minute:second.
            data = new JFormattedTextField(new MaskFormatter("##/##/#### ##:##:##"));
        } catch (ParseException ex) {
            Logger.getLogger(Concluir.class.getName()).log(Level.SEVERE, null, ex);
        }
        campoValor = new JTextField();
        okButton = new JButton("OK");
        cancelButton = new JButton("Cancelar");

        setTitle("Concluir Montagem");
        setResizable(false);
        // Routes the close box to the same path as Cancel, so closing the window reports
        // RET_CANCEL.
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
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(data, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addComponent(campoValor, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
            .addGroup(layout.createSequentialGroup()
                .addComponent(okButton)
                .addComponent(cancelButton))
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(data))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(campoValor))
            .addPreferredGap(ComponentPlacement.UNRELATED)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(okButton)
                .addComponent(cancelButton))
        );

        pack();
        setLocationRelativeTo(getParent());
    }

    /**
     * The value may be typed with a decimal comma (150,00) or point (150.00).
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        try {
            // Only commas are swapped, so 150,00 becomes 150.00 and parses, while 1.500,00 becomes
            // 1.500.00 and is rejected; a blank field also throws.
            valor = Float.parseFloat(campoValor.getText().trim().replace(',', '.'));
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "Valor inválido!", "Error", JOptionPane.INFORMATION_MESSAGE);
            // The dialog stays open and valor keeps its last value, so the amount can be retyped.
            return;
        }
        doClose(RET_OK);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        doClose(RET_CANCEL);
    }

    private void closeDialog(WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    /**
     * returnStatus is set before hiding, so a caller blocked in a modal setVisible(true) reads the
     * final status once it returns.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    private javax.swing.JTextField campoValor;
    private javax.swing.JButton cancelButton;
    private javax.swing.JFormattedTextField data;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JButton okButton;

    private float valor = 0;
    /**
     * Starts as RET_CANCEL, so only a successful OK reports anything else.
     */
    private int returnStatus = RET_CANCEL;
}
