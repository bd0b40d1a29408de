/*
 * Starts camera, system gallery and in-app album pickers on behalf of a host fragment, then turns
 * a picked or captured image into a bounded JPEG in app-private storage. Each picker goes through
 * the fragment's startActivityForResult, so results reach that fragment, which then calls the
 * static processSelectedImage. The camera path and the processing path share one temp file on
 * external storage: takePictureWithCamera has the camera write into it, and processSelectedImage
 * reads it when given a null URI, then deletes it. The result is a downsampled, rotated JPEG whose
 * sides both fit within 800 pixels, saved under a new timestamped name.
 */
package nl.brisabex.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.GalleryAlbumsActivity;
import nl.brisabex.android.fragment.ryi.RyiPhotoFragment;
import nl.brisabex.android.fragment.syi.SyiPhotoFragment;

public class SyiCameraController
{
	/**
	 * Request codes the host fragment must match in its result handling; the album picker uses its
	 * own code, 17, not one of these.
	 */
	public static final int CAMERA_REQUEST_RESULT = 2;
	public static final int BUILT_IN_GALLERY_REQUEST_RESULT = 3;

	/**
	 * File name under the external storage root that holds the camera's full-size output until
	 * processSelectedImage has read it.
	 */
	private static final String BRISABEX_TMP_IMAGE_FILE = "brisabex.tmp";
	/**
	 * Together with the height limit this forms a square box; the final image is scaled down until
	 * both sides fit.
	 */
	private static final int MAX_IMAGE_SIZE_WIDTH = 800;
	private static final int MAX_IMAGE_SIZE_HEIGHT = 800;
	private static final int JPEG_QUALITY = 90;

	private final Fragment parentFragment;

	public SyiCameraController( Fragment parentFragment )
	{
		this.parentFragment = parentFragment;
	}

	public boolean deviceSupportsCamera()
	{
		// Uses the fragment's activity, so the fragment must be attached when this runs.
		return parentFragment.getActivity().getPackageManager().hasSystemFeature( PackageManager.FEATURE_CAMERA );
	}

	public void takePicture()
	{
		if ( deviceSupportsCamera() )
		{
			takePictureWithCamera();
		}
	}

	/**
	 * The meaning of a tapped index depends on the camera check: with a camera, 0 is camera and 1
	 * is album; without one, the single entry at 0 is album.
	 */
	public void showPictureMenu( final int maxPictures )
	{
		final boolean camera = deviceSupportsCamera();
		CharSequence[] items;
		if ( camera )
		{
			items = new CharSequence[]
			{ "Neem foto met camera", "Kies foto uit bibliotheek" };
		}
		else
		{
			items = new CharSequence[]
			{ "Kies foto uit bibliotheek" };
		}
		AlertDialog.Builder builder = new AlertDialog.Builder( parentFragment.getActivity() );
		builder.setItems( items, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface dialog, int item )
			{
				switch ( item )
				{
					case 0: // it's a camera == 0 otherwise album...
					{
						if ( camera )
						{
							takePictureWithCamera();
						}
						else
						{
							launchAlbumSelection( maxPictures );
						}
						break;
					}
					case 1:
					{
						if ( camera )
						{
							launchAlbumSelection( maxPictures );
						}
						break;
					}
					case 2:
					{
						insertDummyPicture();
						break;
					}
				}
			}
		} ).setInverseBackgroundForced( true );
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The capture app writes the image into the temp file, so the later result is handled as
	 * processSelectedImage(null).
	 */
	private void takePictureWithCamera()
	{
		Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
		intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile( getTempFile() ) );
		intent.putExtra( "return-data", true );
		parentFragment.startActivityForResult( intent, CAMERA_REQUEST_RESULT );
	}

	/**
	 * The limit is passed as the "selection_limit" extra, and the result comes back under request
	 * code 17.
	 */
	public void launchAlbumSelection( int maxPictures )
	{
		Intent selectPicturesIntent = new Intent( parentFragment.getActivity(), GalleryAlbumsActivity.class );
		selectPicturesIntent.putExtra( "selection_limit", maxPictures );
		parentFragment.startActivityForResult( selectPicturesIntent, 17 );
	}

	public void selectPictureFromBuiltInGallery()
	{
		Intent photoPickerIntent = new Intent( Intent.ACTION_PICK );
		photoPickerIntent.setType( "image/*" );
		parentFragment.startActivityForResult( photoPickerIntent, BUILT_IN_GALLERY_REQUEST_RESULT );
	}

	private void insertDummyPicture()
	{
		Uri path = Uri.parse( "android.resource://" + parentFragment.getActivity().getPackageName() + "/"
				+ R.drawable.category_default );
		if ( parentFragment != null )
		{
			if ( parentFragment instanceof SyiPhotoFragment )
			{
				((SyiPhotoFragment) parentFragment).insertDummyPicture( path );
			}
			else if ( parentFragment instanceof RyiPhotoFragment )
			{
				((RyiPhotoFragment) parentFragment).insertDummyPicture( path );
			}
		}
	}

	/**
	 * Creates the parent directories and an empty file if needed; a creation failure is only
	 * logged, and the File is still returned.
	 */
	private File getTempFile()
	{
		final String filePathToTempFile = getTempImagePath();
		File mTmpFile = new File( filePathToTempFile );
		try
		{
			if ( !mTmpFile.exists() )
			{
				mTmpFile.getParentFile().mkdirs();
				mTmpFile.createNewFile();
			}
		}
		catch ( IOException ioe )
		{
			if ( MpApplication.LOGGING_ERROR_LEVEL_ENABLED )
			{
				Log.e( "SYI Wizard", "Could not create file.", ioe );
			}
		}
		return mTmpFile;
	}

	private static void deleteTempFile()
	{
		final String filePathToTempFile = getTempImagePath();
		File mTmpFile = new File( filePathToTempFile );
		mTmpFile.delete();
	}

	public static String getTempImagePath()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar
				+ BRISABEX_TMP_IMAGE_FILE;
	}

	/**
	 * A null URI stands for the camera output in the temp file, and any other URI is opened
	 * through the content resolver; the caller must close the stream.
	 */
	public static InputStream getSelectedImageInputStream( Uri resultUri ) throws FileNotFoundException
	{
		return (resultUri != null) ? MpApplication.getAppContext().getContentResolver().openInputStream( resultUri )
				: new FileInputStream( SyiCameraController.getTempImagePath() );
	}

	/**
	 * Returns the new internal file name, or null if the image can't be decoded or the JPEG can't
	 * be written.
	 */
	public static String processSelectedImage( Uri resultUri ) throws IOException
	{
		String savedImageLocalFilename = null;
		// Check if the selected image is too big to be shown on screen.
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the dimensions without allocating pixels; the stream is then
		// reopened because decoding consumes it.
		opts.inJustDecodeBounds = true;
		InputStream inputStream = SyiCameraController.getSelectedImageInputStream( resultUri );
		BitmapFactory.decodeStream( inputStream, null, opts );
		inputStream.close();
		// Example: a 1600x1200 source gives ratios 2.0 and 1.5, so 2.0, and inSampleSize becomes
		// 2, about 800x600. The floor can leave the decode larger than the box, which the matrix
		// scaling below corrects, and the 1.0 floor means small images are never upsampled.
		final double sampleSize = Math.max( Math.max( ((double) opts.outWidth / (double) MAX_IMAGE_SIZE_WIDTH),
				((double) opts.outHeight / (double) MAX_IMAGE_SIZE_HEIGHT) ), 1.0 );

		// Decode the full image this time, with fresh options
		final BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
		resizeOptions.inSampleSize = (int) Math.floor( sampleSize );

		// Try to avoid needlessly computing a huge Bitmap
		inputStream = SyiCameraController.getSelectedImageInputStream( resultUri );
		Bitmap roughResizedFile = BitmapFactory.decodeStream( inputStream, null, resizeOptions );
		inputStream.close();
		// A null decode means the stream held no decodable image, so nothing is written and the
		// temp file is kept.
		if ( roughResizedFile == null )
		{
			return null;
		}

		// Check and correct for landscape mode from selected file.
		Matrix matrix = new Matrix();

		int rotation = 0;
		// For a content URI the MediaStore orientation column gives degrees directly; only when
		// the query returns no cursor is EXIF read from the URI path. Any read failure leaves the
		// rotation at 0.
		if ( resultUri != null )
		{
			String[] orientationColumn =
			{ MediaStore.Images.Media.ORIENTATION };
			Cursor cursor = MpApplication.getAppContext().getContentResolver()
					.query( resultUri, orientationColumn, null, null, null );

			if ( cursor != null )
			{
				try
				{
					int orientationColumnIndex = cursor.getColumnIndex( orientationColumn[0] );
					if ( orientationColumnIndex >= 0 && cursor.moveToFirst() )
					{
						rotation = cursor.getInt( orientationColumnIndex );
						Log.d( "GALLERY INTENT", "got image orientation " + rotation );
					}
				}
				finally
				{
					cursor.close();
				}
			}
			else
			{
				try
				{
					ExifInterface exif = new ExifInterface( resultUri.getPath() );
					int orientation = exif.getAttributeInt( ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_NORMAL );
					switch ( orientation )
					{
						case ExifInterface.ORIENTATION_ROTATE_90:
							rotation = 90;
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							rotation = 180;
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							// A 270 tag is stored as -90, so the 90/-90 test below sees it as a
							// quarter turn.
							rotation = -90;
							break;
						case ExifInterface.ORIENTATION_NORMAL:
						default:
							rotation = 0;
							break;
					}
				}
				catch ( Exception e )
				{
				}
			}
		}
		else
		{
			try
			{
				ExifInterface exif = new ExifInterface( SyiCameraController.getTempImagePath() );
				int orientation = exif.getAttributeInt( ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL );
				switch ( orientation )
				{
					case ExifInterface.ORIENTATION_ROTATE_90:
						rotation = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						rotation = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						rotation = -90;
						break;
					case ExifInterface.ORIENTATION_NORMAL:
					default:
						rotation = 0;
						break;
				}
			}
			catch ( IOException e )
			{
			} // has to be our own output. Just ignore.
		}

		// Example: a 1000x750 bitmap gives ratios 0.8 and 1 (capped from 1.07), so the scale is
		// 0.8 and the result is 800x600. Each ratio is capped at 1 so images are only ever shrunk.
		// Because the box is square, measuring before rotation gives the same fit.
		float scalingFactor = 1.0f;
		if ( rotation == 90 || rotation == -90 )
		{
			final float finalWidthRatio = Math.min( (float) MAX_IMAGE_SIZE_WIDTH / (float) roughResizedFile.getWidth(),
					1f );
			final float finalHeightRatio = Math.min(
					(float) MAX_IMAGE_SIZE_HEIGHT / (float) roughResizedFile.getHeight(), 1f );
			scalingFactor = Math.min( finalWidthRatio, finalHeightRatio );
			// This mirrors the 'normal' case below.
		}
		else
		{ // ScalingFactor below will make sure image fits into the maximum size box
			final float finalWidthRatio = Math.min( (float) MAX_IMAGE_SIZE_WIDTH / (float) roughResizedFile.getWidth(),
					1f );
			final float finalHeightRatio = Math.min(
					(float) MAX_IMAGE_SIZE_HEIGHT / (float) roughResizedFile.getHeight(), 1f );
			scalingFactor = Math.min( finalWidthRatio, finalHeightRatio );
		}
		matrix.setScale( scalingFactor, scalingFactor );
		// postRotate applies after the scale, so the bitmap is shrunk first and then turned.
		matrix.postRotate( rotation );

		final Bitmap finalImage = Bitmap.createBitmap( roughResizedFile, 0, 0, roughResizedFile.getWidth(),
				roughResizedFile.getHeight(), matrix, true );
		// Recycle the rough bitmap if the final one is created / sufficient.
		if ( finalImage != roughResizedFile )
		{
			roughResizedFile.recycle();
		}

		// Write the final image to internal storage.
		savedImageLocalFilename = writeBitmapToFile( finalImage );

		// Runs for URI sources too, and even when writeBitmapToFile returned null.
		deleteTempFile();

		return savedImageLocalFilename;
	}

	private static String getNewFileName()
	{
		// The file name is built from the current time in milliseconds.
		StringBuilder sb = new StringBuilder( "mp_tmp_image_" );
		sb.append( System.currentTimeMillis() );
		sb.append( ".jpg" );
		return sb.toString();
	}

	/**
	 * Compresses the whole JPEG into memory first, then writes it in one call to a MODE_PRIVATE
	 * file; an IOException turns the result into null.
	 */
	private static String writeBitmapToFile( Bitmap finalImage )
	{
		String internalStorageImagefileName = null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		finalImage.compress( Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bytes );

		internalStorageImagefileName = getNewFileName();
		try
		{
			FileOutputStream fo = MpApplication.getAppContext().openFileOutput( internalStorageImagefileName,
					Context.MODE_PRIVATE );
			try
			{
				fo.write( bytes.toByteArray() );
			}
			finally
			{
				// Closed in finally so the file handle is released even when the write throws.
				fo.close();
			}
		}
		catch ( IOException e )
		{
			internalStorageImagefileName = null;
		}
		return internalStorageImagefileName;
	}
}
