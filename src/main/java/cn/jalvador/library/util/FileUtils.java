/*
 * Resolves a picked image Uri to a File, copying the content into the cache directory when no file
 * path is available. It also offers small helpers for closing streams, deleting a file and
 * carrying EXIF orientation over to a processed image. getFileFromUri is the entry point: a file
 * Uri maps directly, and a content Uri is looked up in MediaStore's DATA column. Gallery3d Uris,
 * and providers whose query throws IllegalArgumentException, go through copyUriToTempFile instead.
 * Missing data and the caught exceptions are reported as null or false.
 */
package cn.jalvador.library.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils
{

    public static File getFileFromUri(Context context, ContentResolver contentResolver, Uri uri)
    {

        // Only the file and content schemes are handled; null and any other scheme give null.
        if(uri == null)
            return null;
        if("file".equals(uri.getScheme()))
        {
            return new File(uri.getPath());
        }
        else if("content".equals(uri.getScheme()))
        {

            String[] filePathColumn =
            {
                    MediaStore.Images.Media.DATA, MediaStore.MediaColumns.DISPLAY_NAME
            };

            Cursor cursor = null;

            try
            {
                cursor = contentResolver.query(uri, filePathColumn, null, null, null);
                // A null cursor or an empty result skips to the final null return.
                if(cursor != null && cursor.moveToFirst())
                {
                    int columnIndex;
                    // Gallery3d content URIs give only a display name, not a path, so their
                    // content is copied into a temp file in the cache directory.
                    if(uri.toString().startsWith("content://com.google.android.gallery3d"))
                    {
                        return FileUtils.copyUriToTempFile(context, contentResolver, uri);
                    }
                    else
                    {
                        columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    }
                    // getColumnIndex gives -1 when the provider returned no DATA column, and an
                    // empty path also falls through to null.
                    if(columnIndex != -1)
                    {
                        String filePath = cursor.getString(columnIndex);
                        if(!TextUtils.isEmpty(filePath))
                        {
                            return new File(filePath);
                        }
                    }
                }
            }
            catch(IllegalArgumentException e)
            {

                // When the query throws IllegalArgumentException, the content is copied instead of
                // looked up.
                return FileUtils.copyUriToTempFile(context, contentResolver, uri);
            }
            catch(SecurityException e)
            {

                // Without permission to read the Uri, no copy is attempted.
                return null;
            }
            finally
            {
                // This runs after every return above, including the Gallery3d one, so the cursor
                // stays open while that copy runs.
                if(cursor != null)
                {
                    cursor.close();
                }
            }
        }
        return null;
    }

    private static String createTempImageFile(Context context) throws IOException
    {
        // createTempFile puts a random part between "image" and the suffix "tmp", which has no
        // dot, and creates the empty file at once.
        File tempFile = File.createTempFile("image", "tmp", context.getCacheDir());
        return tempFile.getAbsolutePath();
    }

    public static void closeQuietly(Closeable closeable)
    {
        if(closeable == null)
            return;
        try
        {
            // Every Throwable, Errors included, is swallowed, so a failed close in a finally block
            // cannot replace the real result.
            closeable.close();

        }
        catch(Throwable e)
        {
            
        }
    }

    /**
     * Deletes the file of that name in the directory; false when there is none.
     */
    public static boolean deleteFileNamed(String dirPath, String fileName)
    {
        if(TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName))
            return false;
        File file = new File(dirPath, fileName);
        // isFile keeps directories from being deleted, and delete's own false result is passed on.
        return file.isFile() && file.delete();
    }

    /**
     * Copy the EXIF orientation of the original image to the processed image.
     */
    public static boolean copyExifOrientation(File originalFile, File resultFile)
    {
        if(originalFile == null || resultFile == null)
            return false;
        try
        {
            ExifInterface originalExif = new ExifInterface(originalFile.getAbsolutePath());
            ExifInterface resultExif = new ExifInterface(resultFile.getAbsolutePath());

            // Only the orientation tag is copied, and saveAttributes rewrites the result file's
            // EXIF in place.
            String orientation = originalExif.getAttribute(ExifInterface.TAG_ORIENTATION);
            resultExif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            resultExif.saveAttributes();
            return true;
        }
        catch(IOException e)
        {
        }
        // Reached after any IOException while reading or saving.
        return false;
    }

    private static File copyUriToTempFile(Context context, ContentResolver contentResolver, Uri uri)
    {
        if(uri == null)
            return null;
        final File ret;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        ParcelFileDescriptor parcelFileDesc = null;

        try
        {
            // Reading through a descriptor opened read-only works for content Uris that expose no
            // file path.
            parcelFileDesc = contentResolver.openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDesc.getFileDescriptor();
            inputStream = new FileInputStream(fileDescriptor);
            String tempImageFile = createTempImageFile(context);
            outputStream = new FileOutputStream(tempImageFile);
            byte[] buffer = new byte[4096];
            int readCount;
            // Copies in 4 KB chunks until read returns -1 at the end of the stream.
            while((readCount = inputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, readCount);
            }
            // ret is assigned only after the full copy, and the streams and the descriptor are
            // closed in finally on both paths.
            ret = new File(tempImageFile);
        }
        catch(IOException e)
        {
            return null;
        }
        finally
        {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
            closeQuietly(parcelFileDesc);
        }
        return ret;
    }
}
