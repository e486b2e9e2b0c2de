package stubdevices;

/*
 * Stand-in for the phone's camera app, which no machine here has. It answers ACTION_IMAGE_CAPTURE as a
 * camera app does: a picture written to the EXTRA_OUTPUT address the request names, or, without one,
 * returned as the "data" thumbnail. The picture is a plain scene of one colour.
 */

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

public final class Camera {

    /** The result intent the camera returns for a capture request. */
    public static Intent capture(Context context, Intent request) throws IOException {
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(90, 140, 60));
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output == null) return new Intent().putExtra("data", picture);
        try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent();
    }
}
