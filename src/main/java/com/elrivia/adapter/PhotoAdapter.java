/*
 * Manages a RecyclerView of chosen photos plus a trailing add tile, up to maxCount entries in
 * total. Each PhotoEntity carries a file path and cached bitmaps. Binding decodes the file when
 * the entity is flagged as changed or has no bitmap yet, and shows a close badge only on real
 * photos. Clicks on the picture and on the badge go to the two listeners with the entity. remove
 * frees an entity's bitmaps, drops it and brings back the add tile through addLast when there is
 * room.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivel.util.StringUtils;
import com.elrivia.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    private ArrayList<SoftReference<Bitmap>> mBitmapRefs = new ArrayList<SoftReference<Bitmap>>();
    private Context mContext;
    private List<PhotoEntity> list;

    /**
     * Upper bound on entries, counting the add tile; set from the constructor.
     */
    int maxCount = 0;//最大子项
    int minCount = 1;//最小子项

    public PhotoAdapter(Context context, List<PhotoEntity> list, int maxCount) {
        this.mContext = context;
        this.list = list;
        this.maxCount = maxCount;
    }

    /**
     * Recycles both bitmaps of the entity before removing it from the list. It then calls addLast,
     * so removing a photo from a full list brings the add tile back, and redraws everything.
     */
    public void remove(PhotoAdapter.PhotoEntity photoEntity) {
        if(photoEntity.bitmap != null) {
            photoEntity.bitmap.recycle();
            photoEntity.bitmap = null;
        }
        if(photoEntity.closeBitmap != null){
            photoEntity.closeBitmap.recycle();
            photoEntity.closeBitmap = null;
        }
        list.remove(photoEntity);
        addLast();
        this.notifyDataSetChanged();
    }

    /**
     * Appends an add tile only if every entry has a file path and the list holds fewer than
     * maxCount entries. With maxCount 3, two photos gain a tile (three entries), three photos gain
     * none, and a list that already has a tile is left alone.
     */
    public void addLast()
    {
        int count = list.size();
        for(int i=0;i<count;i++)
        {
            PhotoEntity entity = list.get(i);
            if(entity.filePath == null)
            {
                return;
            }
        }

        if(count < maxCount)
            list.add(getEmptyPhotoEntity(mContext));

    }

    /**
     * Builds the add tile: no file path, the add-photo icon as its picture, the close icon
     * preloaded and the badge hidden. Both icons are decoded on every call, so each tile owns its
     * own bitmaps.
     */
    public static PhotoEntity getEmptyPhotoEntity(Context context)
    {
        PhotoEntity entity = new PhotoEntity();
        entity.closeBitmap =  BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.icon_close);
        entity.bitmap =  BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.icon_addphoto);
        entity.isShowClose = false;            //添加按钮不显示close
        return  entity;
    }

    public void setOnPhotoCloseClickListener(OnPhotoListItemCloseClickListener onPhotoCloseClickListener) {
        this.onPhotoCloseClickListener = onPhotoCloseClickListener;
    }

    public void setOnPhotoListItemClickListener(OnPhotoListItemClickListener onPhotoListItemClickListener) {
        this.onPhotoListItemClickListener = onPhotoListItemClickListener;
    }

    OnPhotoListItemClickListener onPhotoListItemClickListener;
    OnPhotoListItemCloseClickListener onPhotoCloseClickListener;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_photo, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final PhotoEntity bean = list.get(i);
        if(bean.isChange)   //图片有变化时重新从文件读取,否则直接使用内存中的值
        {
                if(bean.bitmap != null)  //图片的释放
                {
                    bean.bitmap.recycle();
                    bean.bitmap = null;
                }

                if(!StringUtils.isEmpty(bean.filePath)){
                    // Decoding from the path marks the entity as a real photo by turning on the
                    // close badge. Clearing isChange afterwards makes later binds reuse the cached
                    // bitmap.
                    Bitmap bitmap = BitmapFactory.decodeFile(bean.filePath);
                    mBitmapRefs.add(new SoftReference<Bitmap>(bitmap)); //把必要的引用加进列表
                    viewHolder.fileImageView.setImageBitmap(bitmap);
                    bean.bitmap = bitmap;
                    bean.isShowClose=true;
                }

                bean.isChange = false;
        }else{
            // A cached bitmap, including the add tile's icon, is shown as is; otherwise the file
            // is decoded once and cached on the entity.
            if(bean.bitmap != null){
                viewHolder.fileImageView.setImageBitmap(bean.bitmap);
            }else{
                if(!StringUtils.isEmpty(bean.filePath)){
                    Bitmap bitmap = BitmapFactory.decodeFile(bean.filePath);
                    mBitmapRefs.add(new SoftReference<Bitmap>(bitmap)); //把必要的引用加进列表
                    viewHolder.fileImageView.setImageBitmap(bitmap);
                    bean.bitmap = bitmap;
                    bean.isShowClose=true;
                }
            }
        }

        if(bean.closeBitmap != null) {
            viewHolder.closeImageView.setImageBitmap(bean.closeBitmap);
        }

        if(bean.isShowClose) //用右上角的时候显示close的标志
            viewHolder.closeImageView.setVisibility(View.VISIBLE);
        else
            viewHolder.closeImageView.setVisibility(View.GONE);

        // Listeners are read at click time, so they may be set after binding; the entity passed is
        // the one bound to this row.
        viewHolder.fileImageView.setOnClickListener(new View.OnClickListener() {//整个图片
            @Override
            public void onClick(View view) {
                if (null != onPhotoListItemClickListener) {
                    onPhotoListItemClickListener.onItemClick(view, bean);
                }
            }
        });

        viewHolder.closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onPhotoCloseClickListener) {
                    onPhotoCloseClickListener.onItemClick(view, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView fileImageView;
        private ImageView closeImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            fileImageView = itemView.findViewById(R.id.iv_file);
            closeImageView = itemView.findViewById(R.id.iv_close);
        }
    }

    /**
     * isChange tells the next bind to reload filePath; isShowClose controls the badge and is set
     * when a file is decoded.
     */
    public static class PhotoEntity {
        public int type = 0;
        public String filePath;
        public boolean isShowClose = false;
        public boolean isChange = false;
        public Bitmap bitmap = null;
        public Bitmap closeBitmap=null;
    }

    public interface OnPhotoListItemClickListener {
        void onItemClick(View view, PhotoAdapter.PhotoEntity entity);
    }

    public interface OnPhotoListItemCloseClickListener {
        void onItemClick(View view, PhotoAdapter.PhotoEntity entity);
    }
}
