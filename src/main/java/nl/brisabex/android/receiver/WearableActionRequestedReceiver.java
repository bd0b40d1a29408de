/*
 * Handles broadcasts fired by notification actions, such as a reply typed on a wearable. It closes
 * the notification, reads the typed text from the RemoteInput results and, depending on the intent
 * action, either sends that text as an ad message or places it as a bid. Both requests go through
 * the merged API, using data objects carried serialized in the intent extras.
 */
package nl.brisabex.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.RemoteInput;

import kotlin.Lazy;

import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.PlaceBidData;
import nl.brisabex.android.datamodel.SendMessageData;
import nl.brisabex.android.firebase.messaging.PushNotificationManager;

import org.koin.java.KoinJavaComponent;

public class WearableActionRequestedReceiver extends BroadcastReceiver {
    public final static String REPLY_VALUE = "replyValue";

    public final static String ACTION_ABQ = "actionAbq";
    public final static String ACTION_PLACE_BID = "actionPlaceBid";

    /**
     * Koin resolves the manager on the first getValue call, not when the receiver is built.
     */
    private final Lazy<PushNotificationManager> notificationManager = KoinJavaComponent.<PushNotificationManager>inject(PushNotificationManager.class);

    private void handleAbqAction(String inputMessage, Bundle messageBundle) {
        Log.d("REMOTE INPUT", "Wearable request to abq with text " + inputMessage);
        // The extras must hold a SendMessageData under "sendMessageData", and the typed text
        // replaces its message before it is sent.
        if(messageBundle != null){
            //Get sendMessageData served from the intent bundle
            //noinspection ConstantConditions
            SendMessageData sendMessageData = (SendMessageData) messageBundle.getSerializable("sendMessageData");
            sendMessageData.setMessage(inputMessage);
            ApiProvider.getInstance().getMergedApi().sendAdMessage(sendMessageData);
        }
    }

    private void handlePlaceBidAction(String userInput, Bundle messageBundle) {
        try {
            // Parsing comes first, so non-numeric text never touches the bid data and sends
            // nothing. A decimal comma is read as a decimal point, so "12,5" is taken as "12.5".
            double placeBidValue = Double.parseDouble(userInput.replace(',', '.'));
            PlaceBidData placeBidData = (PlaceBidData) messageBundle.getSerializable(PlaceBidData.KEY);
            placeBidData.setValueInEuros(placeBidValue);

            ApiProvider.getInstance().getMergedApi().placeBid(placeBidData);
        } catch (NumberFormatException e) {
            // input that is not a number places no bid
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if(intent != null){
            notificationManager.getValue().closeNotification(intent);

            // Stays empty when the intent carries no RemoteInput results, and for a bid an empty
            // text fails to parse, so no bid is placed.
            String replyMessage = "";
            Bundle replyBundle = RemoteInput.getResultsFromIntent(intent);
            if(replyBundle != null){
                replyMessage = replyBundle.getCharSequence(REPLY_VALUE).toString();
            }

            // Any other action is ignored once the notification has been closed.
            switch (intent.getAction()) {
                case ACTION_ABQ:
                    handleAbqAction(replyMessage, intent.getExtras());
                    break;
                case ACTION_PLACE_BID:
                    handlePlaceBidAction(replyMessage, intent.getExtras());
                    break;
            }
        }
    }
}
