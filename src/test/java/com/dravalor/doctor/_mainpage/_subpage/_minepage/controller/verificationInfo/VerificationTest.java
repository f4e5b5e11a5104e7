/*
 * Drives the verification and base-info screens reached from the Mine tab, for accounts whose
 * account type and status are set on the backend before login; which screen a row opens depends on
 * those values. Photo slots are answered by catching the picker request and returning a small PNG
 * file. Each test waits for the slots' progress bars to hide before submitting. Every form is
 * checked for a validation toast and then its success toast, and most also for the changed backend
 * record.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dravalor.doctor.MainActivity;
import com.dravalor.doctor.R;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._mainpage._subpage._minepage.Mine;
import com.dravalor.doctor.component.pic.CommonSelectPhotoActivity;
import com.dravalor.doctor.component.wediget.picker.TextPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

import static com.dravalor.doctor.Screens.click;
import static com.dravalor.doctor.Screens.next;
import static com.dravalor.doctor.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Verification from the Mine tab: M9 the hub, M10..M15 base info and the verification photos. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

    /** Answers the photo picker that {@code screen} opened for {@code slot} with a picture file. */
    static void pickPhoto(Activity screen, int slot) throws Exception {
        // Must run right after the click that opened the picker; it takes that started intent and
        // checks that it targets CommonSelectPhotoActivity.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonSelectPhotoActivity.class.getName(), asked.getComponent().getClassName());
        // One file per slot, so the two photos of a form do not overwrite each other.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + slot + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 bitmap encoded as PNG; the quality argument does not matter for PNG.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file URI back to the screen as the picker's OK result, as if a photo had been
        // chosen.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * User type is fixed to 10; only account type and status vary.
     */
    private static MainActivity mineTabOf(String phone, String accountType, String status) {
        BackendServer.M user = Mine.account(phone, "10");
        user.put("accountType", accountType);
        user.put("status", status);
        TestSupport.login(phone);
        return Mine.mineTab();
    }

    @Test
    public void practisingDoctorSubmitsIdCertificateAndPhotos() throws Exception {
        // Account type 1 with status 1 makes the verification row open
        // ProVerificationInfoActivity.
        MainActivity main = mineTabOf("15800000601", "1", "1");
        click(main, R.id.havemessage);
        ProVerificationInfoActivity pro = next(main, ProVerificationInfoActivity.class);
        // With seventeen digits the ID number is rejected; the eighteen-digit value typed next
        // gets past this check.
        type(pro, R.id.user_verification_social_id, "33010619800101123");
        type(pro, R.id.user_verification_doctor_id, "110330000000001");
        click(pro, R.id.common_bar_commit);
        TestSupport.waitToast("身份证号码错误,请重新输入");

        type(pro, R.id.user_verification_social_id, "330106198001011234");
        click(pro, R.id.common_bar_commit);
        // With a valid number, the missing ID photos are the next thing refused.
        TestSupport.waitToast("身份证照片还未上传");
        // Slot 0 is the front of the ID card and slot 1 the back.
        for (int slot = 0; slot < 2; slot++) {
            click(pro, slot == 0 ? R.id.user_verification_social_id_image_front : R.id.user_verification_social_id_image_bac);
            pickPhoto(pro, slot);
        }
        // The uploads run asynchronously, and both bars being hidden is taken to mean both photos
        // are uploaded.
        TestSupport.waitUntil(() -> pro.findViewById(R.id.user_verification_social_id_image_front_bar).getVisibility() == View.GONE
                && pro.findViewById(R.id.user_verification_social_id_image_bac_bar).getVisibility() == View.GONE);
        click(pro, R.id.common_bar_commit);
        TestSupport.waitToast("上传成功, 验证中");
        BackendServer server = BackendServer.start();
        // Submitting moves the record's status to 2.
        assertEquals("2", server.user("15800000601").s("status"));
    }

    /** An account with its base info filled in, as a doctor of this kind would have it. */
    private static MainActivity mineTabWithBaseInfo(String phone, String userType, String accountType, String status) {
        // Fills the record's personal and work fields before login so the screens open with them.
        BackendServer.M user = Mine.account(phone, userType);
        user.put("accountType", accountType);
        user.put("status", status);
        user.put("realName", "王五");
        user.put("accountSex", "1");
        user.put("liveTown", "杭州");
        user.put("provincesCities", "杭州");
        user.put("belongHospita", "浙江省人民医院");
        user.put("companyName", "华康制药有限公司");
        user.put("belongDept", "内科");
        user.put("workProfess", "主治医师");
        user.put("position", "主治医师");
        TestSupport.login(phone);
        return Mine.mineTab();
    }

    private static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void practisingDoctorEditsBaseInfoWithTheSexPicker() {
        // Account type 1 with status 3: the avatar opens ProBaseInfoActivity.
        MainActivity main = mineTabWithBaseInfo("15800000602", "10", "1", "3");
        click(main, R.id.image_person);
        ProBaseInfoActivity base = next(main, ProBaseInfoActivity.class);
        // On this screen the field with this id holds the name, not an ID number.
        TestSupport.waitUntil(() -> "王五".equals(textOf(base, R.id.user_verification_social_id)));
        type(base, R.id.user_verification_social_id, "");
        click(base, R.id.common_bar_commit);
        TestSupport.waitToast("请输入姓名");

        type(base, R.id.user_verification_social_id, "王五");
        click(base, R.id.select_sex);
        ((TextPicker) Mine.popup().getContentView().findViewById(R.id.pop_picker_left)).setItemSelect(1);
        // Picking index 1 of the left picker shows 女 here, and it is saved to the backend as
        // accountSex 2, replacing the 1 set up above.
        assertEquals("女", textOf(base, R.id.user_sex));
        click(base, R.id.common_bar_commit);
        TestSupport.waitToast("信息保存成功");
        assertEquals("2", BackendServer.start().user("15800000602").s("accountSex"));
    }

    @Test
    public void medicineDoctorEditsBaseInfoAndSubmitsVerification() throws Exception {
        // Account type 3 leads to the medicine screens for both base info and verification.
        MainActivity main = mineTabWithBaseInfo("15800000603", "10", "3", "1");
        click(main, R.id.image_person);
        MedicineBaseInfoActivity base = next(main, MedicineBaseInfoActivity.class);
        // The department loads asynchronously, and emptying it is refused with 请输入科室.
        TestSupport.waitUntil(() -> "内科".equals(textOf(base, R.id.medicine_user_dept)));
        type(base, R.id.medicine_user_dept, "");
        click(base, R.id.medicine_common_bar_commit);
        TestSupport.waitToast("请输入科室");
        type(base, R.id.medicine_user_dept, "内科");
        click(base, R.id.medicine_common_bar_commit);
        TestSupport.waitToast("信息保存成功");

        click(main, R.id.havemessage);
        MedicineVerificationInfoActivity verify = next(main, MedicineVerificationInfoActivity.class);
        // Fifteen digits are rejected with the string resource's message.
        type(verify, R.id.medicine_user_verification_social_id, "330106198001011");
        click(verify, R.id.medicine_common_bar_commit);
        TestSupport.waitToast(verify.getString(R.string.user_verification_inputwronghit));
        type(verify, R.id.medicine_user_verification_social_id, "330106198001011234");
        // Here the slots are the ID front and the doctor certificate, using the files photo0 and
        // photo1.
        click(verify, R.id.medicine_user_verification_social_id_image_front);
        pickPhoto(verify, 0);
        click(verify, R.id.medicine_user_verification_doctor_id_image);
        pickPhoto(verify, 1);
        TestSupport.waitUntil(() -> verify.findViewById(R.id.medicine_user_verification_social_id_image_front_bar).getVisibility() == View.GONE
                && verify.findViewById(R.id.medicine_user_verification_doctor_id_image_bar).getVisibility() == View.GONE);
        click(verify, R.id.medicine_common_bar_commit);
        TestSupport.waitToast(verify.getString(R.string.user_verification_medicineok));
        assertEquals("2", BackendServer.start().user("15800000603").s("status"));
    }

    @Test
    public void otherDoctorEditsPersonalInfo() {
        // Account type 4: the verification row opens OtherBaseInfoActivity directly.
        MainActivity main = mineTabWithBaseInfo("15800000604", "10", "4", "3");
        click(main, R.id.havemessage);
        OtherBaseInfoActivity other = next(main, OtherBaseInfoActivity.class);
        TestSupport.waitUntil(() -> "主治医师".equals(textOf(other, R.id.other_user_profess_work)));
        type(other, R.id.other_user_profess_work, "");
        click(other, R.id.other_common_bar_commit);
        TestSupport.waitToast("请输入工作职称");
        type(other, R.id.other_user_profess_work, "医药代表");
        click(other, R.id.other_common_bar_commit);
        TestSupport.waitToast("信息保存成功");
        // The edit lands in position, not in workProfess, though both were set to the same title.
        assertEquals("医药代表", BackendServer.start().user("15800000604").s("position"));
    }

    @Test
    public void subAccountEditsItsInfo() {
        // Sub-account: user type 5 with no account type; the verification row opens
        // CompanySonActivity.
        MainActivity main = mineTabWithBaseInfo("15800000605", "5", null, "3");
        click(main, R.id.havemessage);
        CompanySonActivity son = next(main, CompanySonActivity.class);
        // Any non-empty company text counts as loaded.
        TestSupport.waitUntil(() -> textOf(son, R.id.companyson_user_company).length() > 0);
        type(son, R.id.companyson_user_company, "");
        click(son, R.id.companyson_common_bar_commit);
        TestSupport.waitToast("请输入所在单位");
        type(son, R.id.companyson_user_company, "华康制药杭州分公司");
        click(son, R.id.companyson_common_bar_commit);
        // Only the toast is checked here, not the backend record.
        TestSupport.waitToast("信息保存成功");
    }
}
