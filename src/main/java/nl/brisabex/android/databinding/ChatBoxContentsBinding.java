/*
 * Binds the chat_box_contents layout into a parent the caller supplies. It exposes the chat input
 * row, send, share and payment buttons, a RecyclerView, a fragment container, two ViewStubs and a
 * nested binding for the canned-message block. inflate always attaches the layout to the given
 * parent and then binds the parent itself, so getRoot returns that parent rather than a view from
 * the layout. bind resolves fourteen ids in a fixed order and hands the canned-message view to its
 * own binding. It throws at the first id it cannot find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import nl.brisabex.android.R;

public final class ChatBoxContentsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentContainerView behaviourTipsCheckFragment;

  /**
   * This field is a binding, not a view: it wraps the view with id cannedMessageLayout and gives
   * typed access to that block's children.
   */
  @NonNull
  public final StartConversationCannedMessagesBinding cannedMessageLayout;

  @NonNull
  public final EditText chatInput;

  @NonNull
  public final Barrier chatInputBarrier;

  @NonNull
  public final View chatInputDivider;

  @NonNull
  public final LinearLayout chatInputLayout;

  @NonNull
  public final MaterialButton chatInputSend;

  /**
   * Once a ViewStub is inflated it replaces itself in the hierarchy. This field then still points
   * at the stub, not at the view it produced. The same holds for smartSuggestionViewStub.
   */
  @NonNull
  public final ViewStub noNetworkBubble;

  @NonNull
  public final MaterialButton paymentButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton shareAddress;

  @NonNull
  public final MaterialButton shareFromCamera;

  @NonNull
  public final MaterialButton shareFromGallery;

  @NonNull
  public final ViewStub smartSuggestionViewStub;

  private ChatBoxContentsBinding(@NonNull View rootView,
      @NonNull FragmentContainerView behaviourTipsCheckFragment,
      @NonNull StartConversationCannedMessagesBinding cannedMessageLayout,
      @NonNull EditText chatInput, @NonNull Barrier chatInputBarrier, @NonNull View chatInputDivider,
      @NonNull LinearLayout chatInputLayout, @NonNull MaterialButton chatInputSend,
      @NonNull ViewStub noNetworkBubble, @NonNull MaterialButton paymentButton,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton shareAddress,
      @NonNull MaterialButton shareFromCamera, @NonNull MaterialButton shareFromGallery,
      @NonNull ViewStub smartSuggestionViewStub) {
    this.rootView = rootView;
    this.behaviourTipsCheckFragment = behaviourTipsCheckFragment;
    this.cannedMessageLayout = cannedMessageLayout;
    this.chatInput = chatInput;
    this.chatInputBarrier = chatInputBarrier;
    this.chatInputDivider = chatInputDivider;
    this.chatInputLayout = chatInputLayout;
    this.chatInputSend = chatInputSend;
    this.noNetworkBubble = noNetworkBubble;
    this.paymentButton = paymentButton;
    this.recyclerView = recyclerView;
    this.shareAddress = shareAddress;
    this.shareFromCamera = shareFromCamera;
    this.shareFromGallery = shareFromGallery;
    this.smartSuggestionViewStub = smartSuggestionViewStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBoxContentsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added directly into it and it becomes
    // the binding's root. A null parent fails here with the message parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent and returns the parent. That value is ignored,
    // because bind works on the parent directly. The parent must therefore contain every id that
    // bind looks for.
    inflater.inflate(R.layout.chat_box_contents, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatBoxContentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first records its id, so a break leaves id holding the missing view's id. That
    // id is turned into the resource name for the exception below.
    missingId: {
      id = R.id.behaviourTipsCheckFragment;
      FragmentContainerView behaviourTipsCheckFragment = ViewBindings.findChildViewById(rootView, id);
      if (behaviourTipsCheckFragment == null) {
        break missingId;
      }

      id = R.id.cannedMessageLayout;
      View cannedMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (cannedMessageLayout == null) {
        break missingId;
      }
      // This nested bind runs before the later lookups. Anything it throws surfaces before
      // chatInput and the remaining ids are checked.
      StartConversationCannedMessagesBinding binding_cannedMessageLayout = StartConversationCannedMessagesBinding.bind(cannedMessageLayout);

      id = R.id.chatInput;
      EditText chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.chatInputBarrier;
      Barrier chatInputBarrier = ViewBindings.findChildViewById(rootView, id);
      if (chatInputBarrier == null) {
        break missingId;
      }

      id = R.id.chatInputDivider;
      View chatInputDivider = ViewBindings.findChildViewById(rootView, id);
      if (chatInputDivider == null) {
        break missingId;
      }

      id = R.id.chatInputLayout;
      LinearLayout chatInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatInputLayout == null) {
        break missingId;
      }

      id = R.id.chatInputSend;
      MaterialButton chatInputSend = ViewBindings.findChildViewById(rootView, id);
      if (chatInputSend == null) {
        break missingId;
      }

      id = R.id.noNetworkBubble;
      ViewStub noNetworkBubble = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkBubble == null) {
        break missingId;
      }

      id = R.id.paymentButton;
      MaterialButton paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shareAddress;
      MaterialButton shareAddress = ViewBindings.findChildViewById(rootView, id);
      if (shareAddress == null) {
        break missingId;
      }

      id = R.id.shareFromCamera;
      MaterialButton shareFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (shareFromCamera == null) {
        break missingId;
      }

      id = R.id.shareFromGallery;
      MaterialButton shareFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (shareFromGallery == null) {
        break missingId;
      }

      id = R.id.smartSuggestionViewStub;
      ViewStub smartSuggestionViewStub = ViewBindings.findChildViewById(rootView, id);
      if (smartSuggestionViewStub == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View type is accepted as the root. This differs
      // from the LinearLayout and FrameLayout casts used in the other bindings.
      return new ChatBoxContentsBinding(rootView, behaviourTipsCheckFragment,
          binding_cannedMessageLayout, chatInput, chatInputBarrier, chatInputDivider, chatInputLayout,
          chatInputSend, noNetworkBubble, paymentButton, recyclerView, shareAddress, shareFromCamera,
          shareFromGallery, smartSuggestionViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
