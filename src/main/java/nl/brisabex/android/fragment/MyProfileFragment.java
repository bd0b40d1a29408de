/*
 * Shows the user's profile name, postcode, phone and picture, and lets each one be edited. A field
 * edit goes through a text input dialog whose result comes back as a UserInputStringEvent tagged
 * with the field. Valid input is sent as a partial ApiUserInfo update, and the answer arrives as
 * UserInfoUpdatedReceivedEvent. A new picture comes from the gallery or the image editor through
 * onActivityResult, is base64 encoded and uploaded, and a successful upload triggers a fresh user
 * info fetch. The swipe refresh spinner is switched on when a request starts and off in the event
 * handler that receives the answer.
 */
package nl.brisabex.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ebay.fw.modules.imagepicker.EditImageActivity;
import com.ebay.fw.modules.imagepicker.ImageItem;
import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.ApiUserInfo;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.UserInfo;
import nl.brisabex.android.event.ProfilePictureChangedEvent;
import nl.brisabex.android.event.ProfilePictureDeletedEvent;
import nl.brisabex.android.event.UserInfoReceivedEvent;
import nl.brisabex.android.event.UserInfoUpdatedReceivedEvent;
import nl.brisabex.android.event.UserInputStringEvent;
import nl.brisabex.android.event.UserLoginResultEvent;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.fragment.dialog.TextInputDialogFragment;
import nl.brisabex.android.utils.PhoneValidator;
import nl.brisabex.android.utils.PostcodeUtils;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class MyProfileFragment extends MpFragment {

	/**
	 * Dialog tags; the UserInputStringEvent handler switches on them to know which field the typed
	 * text belongs to.
	 */
	private static final String POSTCODE_TAG = "postcode";
	private static final String PHONENUMBER_TAG = "phonenumber";
	private static final String USERNAME_TAG = "userName";
	/**
	 * Length limit passed only to the name dialog; the postcode and phone dialogs get none.
	 */
	private static final int USERNAME_MAX_CHARS = 30;

	private UserInfo currentUser;
	private SwipeRefreshLayout refreshLayout;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the first creation fetches; a recreated fragment relies on the cached user read in
		// onCreateView.
		if (savedInstanceState == null) {
			ApiProvider.getInstance().getMergedApi().getCurrentUserInfoInBackground();
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.my_profile, container, false);
		// The cached user from the data model, which may be null before any fetch has completed;
		// onViewCreated uses it to decide whether to fetch.
		currentUser = MpDataModel.getInstance().currentUser;
		return rootView;
	}
	
	/*
	  User is logged in, update the view!
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(UserLoginResultEvent userLoginResultEvent) {
		// displayUserInfo uses the currentUser field as it stands and does not reload it from the
		// data model, so with a null field nothing is drawn.
		if (!userLoginResultEvent.hasError()) {
			displayUserInfo(getView());
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_container);
		if (refreshLayout != null) {
			refreshLayout.setColorSchemeResources(R.color.white);
			refreshLayout.setProgressBackgroundColorSchemeResource(R.color.action);
			refreshLayout.setSize(SwipeRefreshLayout.LARGE);
			refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// The answer arrives as UserInfoReceivedEvent, whose handler stops the
					// spinner.
					ApiProvider.getInstance().getMergedApi().getCurrentUserInfoInBackground();
				}
			});
		}

		// A cached user is drawn at once; otherwise the data is fetched and the spinner runs until
		// UserInfoReceivedEvent arrives.
		if (currentUser != null) {
			displayUserInfo(view);
		} else {
			ApiProvider.getInstance().getMergedApi().getCurrentUserInfoInBackground();
			refreshLayout.setRefreshing(true);
		}
	}

	private void displayUserInfo(View rootView) {
		// Without a user nothing is drawn and no listeners are attached; each call sets fresh
		// listeners that replace those from earlier calls.
		if (currentUser != null) {
			TextView nameField = (TextView) rootView.findViewById(R.id.nameField);
			TextView postcodeField = (TextView) rootView.findViewById(R.id.postcodeField);
			TextView phoneField = (TextView) rootView.findViewById(R.id.phoneField);
			final ImageView profilePicture = (ImageView) rootView.findViewById(R.id.userProfilePicture);

			nameField.setText(currentUser.name);
			postcodeField.setText(currentUser.zipCode);
			phoneField.setText(currentUser.phone);

			// The delete button is shown only when there is a picture to delete. The image view is
			// only ever loaded here, never cleared, so the deletion handler sets the placeholder
			// itself.
			if (!TextUtils.isEmpty(currentUser.profilePicture)) {
				rootView.findViewById(R.id.deleteProfileImage).setVisibility(View.VISIBLE);
				MpApplication.getInstance().getImageManager()
						.loadBitmapInBackground(currentUser.getProfilePictureUrlForMyProfile(), profilePicture, null);
			} else {
				rootView.findViewById(R.id.deleteProfileImage).setVisibility(View.GONE);
			}

			nameField.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog opens with the current value; the entered text comes back later
					// as a UserInputStringEvent carrying USERNAME_TAG.
					TextInputDialogFragment.showWithTitle(getString(R.string.profileName),
						getString(R.string.yourProfileName),
						currentUser.name,
						USERNAME_MAX_CHARS,
						getActivity(),
						USERNAME_TAG);
				}
			});

			profilePicture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 editPicture();
				}
			});

			postcodeField.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextInputDialogFragment.showWithTitle(getString(R.string.profilePostcode),
						getString(R.string.yourPostCode),
						currentUser.zipCode,
						getActivity(),
						POSTCODE_TAG);
				}
			});

			phoneField.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextInputDialogFragment.showWithTitle(getString(R.string.profilePhoneNumberTitle),
						getString(R.string.yourPhoneNumber),
						currentUser.phone,
						getActivity(),
						PHONENUMBER_TAG);
				}
			});

			rootView.findViewById(R.id.deleteProfileImage).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					removeProfilePhoto();
					MpAnalyticsTracker.trackEvent(GAEventCategory.MY_PROFILE, "DeleteImage", "clicked");
				}
			});

			rootView.findViewById(R.id.multiSelectFromGallery).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MpAnalyticsTracker.trackEvent(GAEventCategory.MY_PROFILE, "SelectImageGallery", "clicked");
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					// Request code 101 marks a gallery pick in onActivityResult.
					startActivityForResult(Intent.createChooser(intent, getString(R.string.choosePhoto)), 101);
				}
			});
		}
	}

	private void editPicture() {
		String pictureUriStr;
		if (currentUser != null) {
			pictureUriStr = currentUser.getProfilePictureUrlForMyProfile();
			// Without an existing picture URL there is nothing to edit, so nothing happens.
			if (!TextUtils.isEmpty(pictureUriStr)) {
				MpAnalyticsTracker.trackEvent(GAEventCategory.MY_PROFILE, "EditImage", "start");
				final Intent editIntent = new Intent(getActivity(), EditImageActivity.class);
				editIntent.putExtras(
					EditImageActivity.getBundleFor(
						new ImageItem(pictureUriStr, null, true, 0), GAEventCategory.MY_PROFILE));
				// Request code 83 marks an editor result in onActivityResult.
				startActivityForResult(editIntent, 83);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are dropped for every request code, including codes not
		// handled here, which reach super only when the result is OK.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 101) {
				// Picture selected from the gallery, upload it.
				MpAnalyticsTracker.trackEvent(GAEventCategory.MY_PROFILE, "SelectImageGallery", "selected");
				uploadProfilePhoto(data.getData());
			} else if (requestCode == 83) {
				// Edited profile picture: upload it, or remove the photo when the edit cleared it.
				MpAnalyticsTracker.trackEvent(GAEventCategory.MY_PROFILE, "EditImage", "succes");
				ImageItem editedImageItem = data.getParcelableExtra("DATA_KEY_EDITED_IMAGE_ITEM");
				ImageItem originalImageItem = data.getParcelableExtra("DATA_KEY_ORIGINAL_IMAGE_ITEM");
				if (editedImageItem != null) {
					final String editedImageUri = editedImageItem.getUriAsString();
					if (!TextUtils.isEmpty(editedImageUri)) {
						// The editor returns a file name inside the app's private files directory;
						// getFileStreamPath turns it into a file, which is uploaded through a file
						// Uri.
						Uri photo = Uri.fromFile(MpApplication.getAppContext().getFileStreamPath(editedImageUri));
						uploadProfilePhoto(photo);
					} else if (editedImageUri != null && originalImageItem != null && !TextUtils.isEmpty(originalImageItem.getUriAsString())) {
						removeProfilePhoto();
					}
				}
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/*
	 * Remove profile photo
	 */
	private void removeProfilePhoto() {
		ApiProvider.getInstance().getMergedApi().deleteProfileImage();
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(UserInputStringEvent userInputStringEvent) {
		// A cancelled dialog changes nothing. The name is sent as typed, while the phone number
		// and postcode are validated first, and rejected input is echoed back in an error dialog.
		if (!userInputStringEvent.isCanceled()) {
			String userInput = userInputStringEvent.getInput();
			switch (userInputStringEvent.getTag()) {
				case USERNAME_TAG:
					// TODO validate, string must not just be empty!
					MpAnalyticsTracker.trackEvent(GAEventCategory.MY_PROFILE, "ChangeData", "userName");
					updateUserName(userInput);
					break;
				case PHONENUMBER_TAG:
					if (PhoneValidator.isValid(userInput)) {
						MpAnalyticsTracker.trackEvent(GAEventCategory.MY_PROFILE, "ChangeData", "phonenumber");
						updateUserPhonenumber(userInput);
					} else {
						InfoDialogFragment.showWithMessage(R.string.syiErrorPhonenumberTitle,
								getActivity().getString(R.string.syiErrorPhonenumberInvalidFormat, userInput), getActivity());
					}
					break;
				case POSTCODE_TAG:
					if (PostcodeUtils.isValidForSyi(userInput)) {
						MpAnalyticsTracker.trackEvent(GAEventCategory.MY_PROFILE, "ChangeData", "postcode");
						updateUserPostcode(userInput);
					} else {
						InfoDialogFragment.showWithMessage(getActivity().getString(R.string.syiErrorPostcodeInvalidFormat, userInput), getActivity());
					}
					break;
				default:
					break;
			}
		}
	}

	/*
	 * Finished uploading profpic
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(ProfilePictureChangedEvent profilePictureChangedEvent) {
		if (!profilePictureChangedEvent.hasError()) {
			MpAnalyticsTracker.trackEvent(GAEventCategory.MY_PROFILE, "UploadImage", "succes");
			Snackbar.make(getView(), R.string.yourProfilePictureHasBeenChanged, Snackbar.LENGTH_SHORT)
					.setActionTextColor(Color.WHITE).show();
			// The upload answer carries no new user data, so user info is fetched again; the
			// spinner keeps running until UserInfoReceivedEvent stops it.
			ApiProvider.getInstance().getMergedApi().getCurrentUserInfoInBackground();
		} else {
			MpAnalyticsTracker.trackEvent(GAEventCategory.MY_PROFILE, "UploadImage", "error");
			// On failure the spinner stops here and the message from the failed upload is shown
			// without a title.
			refreshLayout.setRefreshing(false);
			InfoDialogFragment.showWithMessage(0, profilePictureChangedEvent.getErrorMessage(), getActivity());
		}
	}

	/*
	 * Finished retrieving user info
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(UserInfoReceivedEvent userInfoReceivedEvent) {
		// On an error the previously shown user stays on screen; the spinner stops either way.
		if (!userInfoReceivedEvent.hasError()) {
			currentUser = MpDataModel.getInstance().currentUser;
			displayUserInfo(getView());
		} // TODO do error handling!
		refreshLayout.setRefreshing(false);
	}

	/*
	 * Finished alter user info
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(UserInfoUpdatedReceivedEvent userInfoReceivedEvent) {
		if (!userInfoReceivedEvent.hasError()) {
			currentUser = MpDataModel.getInstance().currentUser;
			Snackbar.make(getView(), R.string.yourProfileHasBeenChanged, Snackbar.LENGTH_SHORT)
					.setActionTextColor(Color.WHITE).show();
			displayUserInfo(getView());
		} else {
			// The status code may be missing, so it is checked for null before unboxing; 400 means
			// the server rejected the input, and any other failure gets the generic message.
			if (userInfoReceivedEvent.getLastHttpStatusCode() != null && userInfoReceivedEvent.getLastHttpStatusCode() == 400) {
				InfoDialogFragment.showWithMessage(getString(R.string.yourInputIsInvalid), getActivity());
			} else {
				InfoDialogFragment.showWithMessage(getString(R.string.editingFailed), getActivity());
			}
		}
		refreshLayout.setRefreshing(false);
	}

	private void updateUserName(String input) {
		// Only the one changed field is set, so the update carries just that field; the spinner
		// runs until UserInfoUpdatedReceivedEvent.
		final ApiUserInfo toUpdate = new ApiUserInfo();
		toUpdate.name = input;
		refreshLayout.setRefreshing(true);
		ApiProvider.getInstance().getMergedApi().updateUserInfo(toUpdate);
	}

	private void updateUserPhonenumber(String input) {
		final ApiUserInfo toUpdate = new ApiUserInfo();
		toUpdate.phoneNumber = input;
		refreshLayout.setRefreshing(true);
		ApiProvider.getInstance().getMergedApi().updateUserInfo(toUpdate);
	}

	private void updateUserPostcode(String input) {
		final ApiUserInfo toUpdate = new ApiUserInfo();
		toUpdate.postcode = input;
		refreshLayout.setRefreshing(true);
		ApiProvider.getInstance().getMergedApi().updateUserInfo(toUpdate);
	}

	/*
	 * Uploading profile photo
	 */
	private void uploadProfilePhoto(Uri photo) {
		refreshLayout.setRefreshing(true);
		String base64EncodedBytes;
		try {
			// processSelectedImage turns the picture into base64 text. A null result ends the
			// attempt silently with the spinner stopped, and an IOException also shows an
			// editing-failed dialog.
			base64EncodedBytes = MpApplication.cameraUtils.processSelectedImage(photo);
			if (base64EncodedBytes != null) {
				ApiProvider.getInstance().getMergedApi().updateProfileImage(base64EncodedBytes);
			} else {
				refreshLayout.setRefreshing(false);
			}
		} catch (IOException e) {
			e.printStackTrace();
			refreshLayout.setRefreshing(false);
			InfoDialogFragment.showWithMessage(getString(R.string.editingFailed), getActivity());
		}
	}

	/*
	 * Finished deleting profile photo
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(ProfilePictureDeletedEvent profilePictureDeletedEvent) {
		if (!profilePictureDeletedEvent.hasError()) {
			// currentUser is the object last read from MpDataModel, so clearing its picture here
			// clears it there too.
			currentUser.profilePicture = null;
			// Subscribers to UserInfoReceivedEvent are notified of the changed user; the image
			// view is then reset to the placeholder, because displayUserInfo never clears a loaded
			// picture.
			EventBus.getDefault().post(new UserInfoReceivedEvent());
			((ImageView) getView().findViewById(R.id.userProfilePicture)).setImageResource(R.drawable.profile);
			Snackbar.make(getView(), R.string.yourProfilePictureHasBeenRemoved, Snackbar.LENGTH_SHORT)
					.setActionTextColor(Color.WHITE).show();
		}
	}
}
