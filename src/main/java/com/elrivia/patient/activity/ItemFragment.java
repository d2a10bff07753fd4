/*
 * One page of an image pager that shows a single image by name. When tapped, it opens
 * ImageViewActivity with every image of the same list, starting at this page. The position, image
 * name and name list come from the three-argument constructor, or from the arguments bundle read
 * in onCreate when the page is re-created.
 */
package com.elrivia.patient.activity;

import activity.base.StackController;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrivia.R;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.connect.HttpImageConnection;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvivel.http.Http;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemFragment extends Fragment {
    List<String> imageList;
    private int position;
    private String url;
    private String title;
    /**
     * The address list is built fresh on each tap, and the viewer is launched from the top
     * activity known to StackController.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		List<String> addresses = new ArrayList<String>();
    		// Each name gets the same prefix and Http.address step as the shown image; for
    		// example, a.jpg becomes Http.address(IMAGE_URL + "a.jpg").
    		for (String image : imageList) {
    			addresses.add(Http.address(HttpConnection.IMAGE_URL + image));
    		}
    		Intent intent = new Intent();
    		// putExtra needs a Serializable here, and the ArrayList built above is one.
    		intent.putExtra("pathlist", (Serializable) addresses);
    		intent.putExtra("index", position);
    		intent.setClass(StackController.getInstance().getTopBaseActivity(), ImageViewActivity.class);
    		StackController.getInstance().getTopBaseActivity().startActivity(intent);
    	}
    };

    /**
     * Kept for the system, which re-creates fragments through a no-argument constructor.
     */
    public ItemFragment() {
    }

    public ItemFragment(int position, String url, List<String> imageList) {
    	this.position = position;
    	this.url = url;
    	this.imageList = imageList;
    }

    // A page the system makes again (after rotation or a restore) has only its arguments.
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	position = getArguments().getInt("position");
    	url = getArguments().getString("url");
    	imageList = getArguments().getStringArrayList("imageList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
         // Inflated without a parent, so the root's layout attributes are not applied from a
         // container.
         View view = inflater.inflate(R.layout.progress_image_adapter,
             null);
         ImageView imageView = (ImageView) view
             .findViewById(R.id.icon);
         ImageLoader.getInstance().displayImage(Http.address(HttpImageConnection.IMAGE_URL + url),
                 imageView);

         // The tag holds the address before Http.address is applied.
         imageView.setTag(HttpImageConnection.IMAGE_URL + url);
         imageView.setOnClickListener(onClickListener);
         return view;
    }

    //Fragment被创建,OnCreateView结束后才会被调用的
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    }
}
