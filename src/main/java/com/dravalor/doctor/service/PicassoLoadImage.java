/*
 * Chooses how a head image url reaches an ImageView, based on a preference read through
 * Sharedpreference under Utiles.WIFI. When that preference is empty or holds anything other than
 * "true", a non-empty url is loaded by Picasso and a null or empty url shows R.drawable.personno.
 * When it is "true", the url is loaded only if DataMode.isWifi reports Wi-Fi. The two methods
 * differ only in what they show: hasewifi takes a caller's placeholder, and hasewifitwo uses none
 * and falls back to personno.
 */
package com.dravalor.doctor.service;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor.common.Utiles;
import com.squareup.picasso.Picasso;

public class PicassoLoadImage {

	
	/**
	 * The error resource id does double duty: it is Picasso's placeholder while loading and the
	 * final image when Wi-Fi-only mode is on and the device is off Wi-Fi. For example, with the
	 * preference "true" and mobile data, the view gets error, a toast appears and no request is
	 * made.
	 */
	public static void hasewifi(Context mcontext, String imageurl, int error, ImageView imageView) {
		// Defaulting to "" makes an unset preference follow the load-always branch.
		String wifis = Sharedpreference.getString(mcontext, Utiles.WIFI, "");
        if (wifis==null || wifis.equals("")){
            if (imageurl != null && !"".equals(imageurl)) {
                Picasso.with(mcontext).load(imageurl).placeholder(error).into(imageView);
            }
            else {
                imageView.setImageResource(R.drawable.personno);
            }
        }else {
            // With the preference set to "true", images load only on Wi-Fi; otherwise a toast is
            // shown and the view shows the placeholder instead of a recycled row's image.
            if (wifis.equals("true")) {
                if (DataMode.isWifi(mcontext)){
                    // This path checks imageurl for null or empty before handing it to
                    // Picasso.
                    if (imageurl != null && !"".equals(imageurl)) {
                        Picasso.with(mcontext).load(imageurl).placeholder(error).into(imageView);
                    } else {
                        imageView.setImageResource(R.drawable.personno);
                    }  }

                else{
                    imageView.setImageResource(error);
                    // The toast is made on every call, so binding several rows off Wi-Fi shows it
                    // once per row.
                    Toast.makeText(mcontext, "当前不是WiFi环境", Toast.LENGTH_LONG).show();
                }
            }else {
                if (imageurl != null && !"".equals(imageurl)) {
                    Picasso.with(mcontext).load(imageurl).placeholder(error).into(imageView);
                }
                else {
                    imageView.setImageResource(R.drawable.personno);
                }
            } }
	}

	
	/**
	 * Unlike hasewifi, Picasso gets no placeholder here, so nothing is shown in the view before
	 * the load completes.
	 */
	public static void hasewifitwo(Context mcontext, String imageurl, ImageView imageView) {
		 String wifis = Sharedpreference.getString(mcontext, Utiles.WIFI, "");

	        if (wifis == null || wifis.equals("")){

	            if (imageurl != null && !"".equals(imageurl)) {
	                Picasso.with(mcontext).load(imageurl).into(imageView);
	            } else {
	                imageView.setImageResource(R.drawable.personno);
	            }
	        }else {
	            if (wifis.equals("true")) {
	                if (DataMode.isWifi(mcontext)){
	                    if (imageurl != null && !"".equals(imageurl)) {
	                        Picasso.with(mcontext).load(imageurl).into(imageView);
	                    } else {
	                        imageView.setImageResource(R.drawable.personno);
	                    }  }

	                else{
	                    // Being off Wi-Fi shows the same personno image as a missing url, so the
	                    // two cases look alike on screen.
	                    imageView.setImageResource(R.drawable.personno);
	                    Toast.makeText(mcontext, "当前不是WiFi环境", Toast.LENGTH_LONG).show();
	                }

	            }else {
	                // Any preference value other than "true" loads as with no preference: an empty
	                // url shows R.drawable.personno.
	                if (imageurl == null || imageurl.equals("")){
	                    imageView.setImageResource(R.drawable.personno);
	                } else {
	                    Picasso.with(mcontext).load(imageurl).into(imageView);
	                } }
	        }
	}

}
