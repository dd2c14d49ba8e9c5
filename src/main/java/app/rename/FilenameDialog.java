/*
 * The constructor inflates the layout and checks each required child view in a fixed order. It
 * then fills the title, puts the default name into the input as both text and hint, and wires the
 * cancel and confirm buttons. A task is scheduled on the input for 200 ms later. If any lookup
 * fails, construction ends with an exception instead of a half-built dialog.
 */
package app.rename;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.actions.ViewClickListener;
import androidx.viewbinding.ViewBindings;
import app.core.HolderWrapper;
import app.ui.sheet.MarginBottomSheetDialog;
import app.dispatch.TaskRunnable;
import app.ui.actions.ClickActionListener;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.view.BrowserTextInputEditText;

/**
 * Shown when downloading a file, to ask what name the file should be saved with.
 *
 * @param context used for various Android interactions.
 * @param filename default filename of the file.
 */
public final class FilenameDialog extends MarginBottomSheetDialog {
    /**
     * The constructor leaves this null. Any handler must be assigned from outside after
     * construction.
     */
    public FilenameSubmitHandler filenameHandler;
    public final HolderWrapper binding;

    public FilenameDialog(Context context, String filename) {
        super(context, R.style.DarkDialogTheme);
        View view = getLayoutInflater().inflate(2131492938, null, false);
        // The id variable always holds the view currently being looked up, so a failed lookup
        // reports that exact resource. Example: if the input and cancel button are found but the
        // confirm button is not, id is 2131297080 when the exception is thrown.
        int id = 2131296648;
        if (ViewBindings.findChildViewById(view, 2131296648) != null) {
            id = 2131296814;
            BrowserTextInputEditText fileNameInput = (BrowserTextInputEditText) ViewBindings.findChildViewById(view, 2131296814);
            if (fileNameInput != null) {
                id = 2131297010;
                TextView cancelBtn = (TextView) ViewBindings.findChildViewById(view, 2131297010);
                if (cancelBtn != null) {
                    id = 2131297080;
                    TextView confirmBtn = (TextView) ViewBindings.findChildViewById(view, 2131297080);
                    if (confirmBtn != null) {
                        id = 2131297400;
                        TextView fileNameTitle = (TextView) ViewBindings.findChildViewById(view, 2131297400);
                        if (fileNameTitle != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            // The binding keeps only the name input, in its value field. The other
                            // views are reachable only through the listeners wired below.
                            HolderWrapper holder = new HolderWrapper();
                            holder.value = fileNameInput;
                            binding = holder;
                            setContentView(root);
                            fileNameTitle.setText(R.string.download_name_file_title);
                            fileNameInput.setText(filename);
                            // Setting the hint to the same name keeps the default visible as a
                            // hint if the user clears the field.
                            fileNameInput.setHint(filename);
                            cancelBtn.setOnClickListener(new ViewClickListener(17, this));
                            // The confirm listener gets the original filename as well as the
                            // dialog, so it still has the default when the field is edited.
                            confirmBtn.setOnClickListener(new ClickActionListener(this, 4, filename));
                            // The task receives this dialog and the default filename and runs 200
                            // ms later through the input view, after the constructor has returned.
                            fileNameInput.postDelayed(new TaskRunnable(this, 7, filename), 200L);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message names the resource of the id that
        // was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
