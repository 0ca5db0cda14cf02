/*
 * Yes/No confirmation shown before the checked assemblies are deleted. Yes closes with RET_OK,
 * while No and the close box close with RET_CANCEL, each through doClose, so after the modal call
 * returns the caller only needs getReturnStatus. The dialog itself reads and writes no data.
 */
package bridarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Asks whether the checked assemblies should be deleted; the caller deletes them after RET_OK.
 */
public class Excluir extends javax.swing.JDialog {

    /**
     * Status values the caller compares getReturnStatus against; only RET_OK leads to deletion.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;

    public Excluir(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel("Deseja excluir as montagens selecionadas?");
        okButton = new JButton("Sim");
        cancelButton = new JButton("Não");

        setTitle("Excluir Montagem");
        setResizable(false);
        // Routes the close box to the same path as No, so closing the window counts as a refusal.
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
        // The question label spans the width, with Sim and Não side by side on the trailing edge
        // below it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.TRAILING)
            .addComponent(jLabel1)
            .addGroup(layout.createSequentialGroup()
                .addComponent(okButton)
                .addComponent(cancelButton))
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(jLabel1)
            .addPreferredGap(ComponentPlacement.UNRELATED)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(okButton)
                .addComponent(cancelButton))
        );

        pack();
        setLocationRelativeTo(getParent());
    }

    private void okButtonActionPerformed(ActionEvent evt) {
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
     * final answer once it returns.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JButton okButton;

    /**
     * Starts as RET_CANCEL, so any close that does not go through Sim reports a refusal.
     */
    private int returnStatus = RET_CANCEL;
}
