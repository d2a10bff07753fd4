/*
 * Opens the doctor's QR code screen from the me tab, waits for the code image to load and saves it
 * into the DCIM folder. It then checks that an account with an unfinished profile gets a subtitle
 * that ends in " | " with nothing after it.
 */
package com.elrivia.me;

import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.elrivia.R;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.me.MeCodeActivity;
import com.elrivia.util.SavePhone;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QrCodeTest extends MeTestBase {

    @Test
    public void showsTheDoctorsCodeAndSavesItToTheGallery() throws InterruptedException {
        MainActivity main = meTab("13800138000");
        click(main, R.id.iv_me_code);
        MeCodeActivity code = next(main, MeCodeActivity.class);
        assertEquals("张明", text(code, R.id.tv_name));
        assertEquals("肿瘤内科 | 医师", text(code, R.id.tv));
        ImageView picture = code.findViewById(R.id.iv_code);
        // The image arrives asynchronously, so the loop sleeps and drains the main looper up to
        // 500 times, about five seconds in all, until a drawable is set.
        for (int i = 0; i < 500 && picture.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the code picture did not arrive", picture.getDrawable());

        // The DCIM folder under external storage is created before saving. The saved file must lie
        // in that folder and must not be empty.
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs();
        click(code, R.id.btn_submit);
        assertEquals("图片保存成功", lastToast());
        assertTrue(SavePhone.getPhotoFile().getPath().contains("DCIM"));
        assertTrue(SavePhone.getPhotoFile().length() > 0);

        main = meTab("13900139000");
        click(main, R.id.iv_me_code);
        assertTrue(text(next(main, MeCodeActivity.class), R.id.tv).endsWith(" | "));
    }
}
