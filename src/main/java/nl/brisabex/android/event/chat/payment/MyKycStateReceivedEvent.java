package nl.brisabex.android.event.chat.payment;

import androidx.annotation.Nullable;

import com.evtetec.android.core.datamodel.KycState;
import com.evtetec.android.core.eventbus.MpEvent;

public class MyKycStateReceivedEvent extends MpEvent {

    @Nullable
    public final KycState myKycState;

    /**
     * The payment onboarding state of the current user; null with an error set when the lookup
     * failed.
     */
    public MyKycStateReceivedEvent(@Nullable KycState myKycState) {
        this.myKycState = myKycState;
    }

    @Nullable
    public KycState getMyKycState() {
        return myKycState;
    }
}
