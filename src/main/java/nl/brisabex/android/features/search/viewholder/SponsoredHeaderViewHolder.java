/*
 * Fills one sponsored search header row from a NativeAdvertisement. The constructor wires the info
 * icon to a position callback, and bind then overwrites the row's views with the ad's data. bind
 * first hands the ad and the root container to the optional media controller. It then sets the
 * info icon visibility, the sponsor name and its label, the body description and the click-out
 * label. bind can run again when the holder is recycled, because each setter rewrites the text or
 * visibility it owns on every call.
 */
package nl.brisabex.android.features.search.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nl.brisabex.android.datamodel.action.Action;

import nl.brisabex.android.nativead.model.Body;
import nl.brisabex.android.nativead.model.NativeAdvertisement;
import nl.brisabex.android.nativead.view.NativeAdContainer;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;
import nl.brisabex.android.databinding.SponsoredSearchImageBinding;
import nl.brisabex.android.features.search.nativead.SponsoredSearchMediaViewController;
import nl.brisabex.android.nativead.model.Advertiser;
import nl.brisabex.android.nativead.model.Body;
import nl.brisabex.android.nativead.model.NativeAdvertisement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
@SourceDebugExtension({"SMAP\nSponsoredHeaderViewHolder.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SponsoredHeaderViewHolder.kt\nnl/brisabex/android/features/search/viewholder/SponsoredHeaderViewHolder\n+ 2 ViewExtensions.kt\ncom/horizon/android/core/ui/ext/ViewExtensionsKt\n*L\n1#1,57:1\n82#2,2:58\n*S KotlinDebug\n*F\n+ 1 SponsoredHeaderViewHolder.kt\nnl/brisabex/android/features/search/viewholder/SponsoredHeaderViewHolder\n*L\n33#1:58,2\n*E\n"})
public final class SponsoredHeaderViewHolder extends RecyclerView.ViewHolder {
   // When this is null, bind skips attaching the ad to the root container and only fills the text
   // and visibility of the row.
   @Nullable
   private final SponsoredSearchMediaViewController sponsoredSearchMediaViewController;
   // Receives the holder's absolute adapter position, read when the icon is clicked rather than
   // when bind runs. That value is RecyclerView.NO_POSITION (-1) if the holder is no longer tied
   // to an adapter.
   @NotNull
   private final Function1<Integer, Unit> onInfoClick;
   @NotNull
   private final SponsoredSearchImageBinding binding;
   public static final int $stable = 8;

   /**
    * Without an info handler, a click on the info icon does nothing.
    */
   public SponsoredHeaderViewHolder(@NotNull View view, @Nullable SponsoredSearchMediaViewController sponsoredSearchMediaViewController) {
      this(view, sponsoredSearchMediaViewController, position -> Unit.INSTANCE);
   }

   public SponsoredHeaderViewHolder(@NotNull View view, @Nullable SponsoredSearchMediaViewController sponsoredSearchMediaViewController, @NotNull Function1<? super Integer, Unit> onInfoClick) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(onInfoClick, "onInfoClick");
      this.sponsoredSearchMediaViewController = sponsoredSearchMediaViewController;
      this.onInfoClick = (Function1<Integer, Unit>) onInfoClick;
      // The binding wraps this holder's own view, so bind and every setter write into the same
      // views that RecyclerView recycles.
      SponsoredSearchImageBinding boundBinding = SponsoredSearchImageBinding.bind(view);
      Intrinsics.checkNotNullExpressionValue(boundBinding, "bind(...)");
      this.binding = boundBinding;
      View infoIcon = this.binding.infoIcon;
      // The binding's infoIcon can be null. In that case no listener is set here, and
      // setInfoButton also leaves the row untouched.
      if (infoIcon != null) {
         // The position is looked up inside the lambda, so a row that has moved since it was bound
         // still reports its current index.
         infoIcon.setOnClickListener(clickedView -> this.onInfoClick.invoke(this.getAbsoluteAdapterPosition()));
      }

   }

   // The info icon is only shown when the ad has a non-blank info url
   private final void setInfoButton(NativeAdvertisement nativeAdvertisement) {
      View infoIcon = this.binding.infoIcon;
      if (infoIcon != null) {
         String infoUrl = nativeAdvertisement.getInfoUrl();
         // For example, null or "   " gives GONE, while a non-blank url gives VISIBLE.
         boolean hasInfoUrl = infoUrl != null && !StringsKt.isBlank(infoUrl);
         infoIcon.setVisibility(hasInfoUrl ? View.VISIBLE : View.GONE);
      }

   }

   private final void setSponsorName(NativeAdvertisement nativeAdvertisement) {
      Advertiser advertiser = nativeAdvertisement.getAdvertiser();
      String sponsorName;
      // A missing advertiser or a missing name both fall back to "", so setText never receives
      // null and the visibility check below hides the view.
      if (advertiser == null || (sponsorName = advertiser.getName()) == null) {
         sponsorName = "";
      }

      SponsoredSearchImageBinding binding = this.binding;
      binding.sponsorName.setText(sponsorName);
      // A name of "   " is blank, so the view is set to GONE even though its text was set.
      binding.sponsorName.setVisibility(!StringsKt.isBlank(sponsorName) ? View.VISIBLE : View.GONE);
      // Copies the visibility just computed for the name, so the "sponsored by" label and the name
      // always show or hide together. This must run after the line above.
      binding.sponsoredByLabelStatic.setVisibility(binding.sponsorName.getVisibility());
   }

   private final void setSponsoredHeaderAction(NativeAdvertisement nativeAdvertisement) {
      TextView sponsoredHeaderClickOut = this.binding.sponsoredHeaderClickOut;
      Action action = nativeAdvertisement.getAction();
      String label;
      // Falls back to "" when there is no action or no label. Only the text changes here; the
      // click-out view's visibility is never touched.
      if (action == null || (label = action.label) == null) {
         label = "";
      }

      sponsoredHeaderClickOut.setText(label);
   }

   private final void setSponsoredHeaderBody(NativeAdvertisement nativeAdvertisement) {
      TextView sponsoredHeaderBody = this.binding.sponsoredHeaderBody;
      Body body = nativeAdvertisement.getBody();
      String description;
      // Falls back to "" when there is no body or no description. As with the action label, only
      // the text is set.
      if (body == null || (description = body.getDescription()) == null) {
         description = "";
      }

      sponsoredHeaderBody.setText(description);
   }

   public final void bind(@NotNull NativeAdvertisement nativeAdvertisement) {
      Intrinsics.checkNotNullParameter(nativeAdvertisement, "nativeAdvertisement");
      // The controller, when present, receives the root NativeAdContainer before any text is
      // written.
      SponsoredSearchMediaViewController controller = this.sponsoredSearchMediaViewController;
      if (controller != null) {
         NativeAdContainer root = this.binding.getRoot();
         Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
         controller.setAd(root, nativeAdvertisement);
      }

      // The four setters read only the ad and each writes separate views, so their order does not
      // change the result.
      this.setInfoButton(nativeAdvertisement);
      this.setSponsorName(nativeAdvertisement);
      this.setSponsoredHeaderBody(nativeAdvertisement);
      this.setSponsoredHeaderAction(nativeAdvertisement);
   }
}
