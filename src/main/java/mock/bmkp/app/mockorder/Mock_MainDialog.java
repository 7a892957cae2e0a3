/*
 * Lists four kinds of order to mock and, on a pick, builds the matching handler, loads its order
 * id from the database and stores it in MockManager. ChangeOrderStateDialog reads that same stored
 * handler back, and it is opened only when the loaded order is valid.
 */
package mock.bmkp.app.mockorder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import mock.bmkp.app.mockorder.handler.AbsOrderHandler;
import mock.bmkp.app.mockorder.handler.MockAirplaneOrderHandler;
import mock.bmkp.app.mockorder.handler.MockLegWalkOrderHandler;
import mock.bmkp.app.mockorder.handler.MockOrderHandler;
import mock.bmkp.app.mockorder.handler.MockTaxiOrderHandler;

/**
 * Picks the kind of order to mock and loads the stored order of that kind.
 */
public class Mock_MainDialog extends DialogFragment {

    public static Mock_MainDialog newInstance() {
        return new Mock_MainDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"walk order", "taxi order", "airplane order", "legwork order"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index follows the item array: 0 (walk) gives MockOrderHandler, 1
                        // taxi, 2 airplane, and any other index the legwork handler.
                        AbsOrderHandler handler = which == 0 ? new MockOrderHandler() : which == 1 ? new MockTaxiOrderHandler()
                                : which == 2 ? new MockAirplaneOrderHandler() : new MockLegWalkOrderHandler();
                        // The id is loaded before the handler is stored, so the state dialog finds
                        // it loaded and skips its own load.
                        handler.initOrderIdFromDB();
                        MockManager.setOrderHandler(handler);
                        // With no valid order nothing opens, but the new handler stays stored for
                        // a later state dialog.
                        if (handler.isOrderValid()) {
                            ChangeOrderStateDialog.newInstance().show(getFragmentManager(), "");
                        }
                    }
                }).create();
    }
}
