/*
 * Binds a list of EventDto objects to row_event views in a RecyclerView. Each row shows the title,
 * the message, a date reformatted from regDate, an optional image loaded by Glide and an optional
 * link button that opens the link through ACTION_VIEW. The backing list changes only through
 * updateItem, clear, addAll and addItem, and each of these notifies the RecyclerView. Binding the
 * last position tells a registered OnLastRefreshListener, so the caller can fetch and append
 * another page.
 */
package com.fenleren.hybrid.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenleren.hybrid.R;
import com.fenleren.hybrid.com.BaseActivity;
import com.fenleren.hybrid.dto.EventDto;
import com.fenleren.hybrid.util.BizUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.EventViewHolder> {
    private final BaseActivity mActivity;
    /**
     * Holds the caller's list itself rather than a copy, so changes made through the adapter are
     * also seen by whoever passed the list in.
     */
    private ArrayList<EventDto> mItem;
    /**
     * Optional; while it is null, reaching the end of the list triggers nothing.
     */
    private OnLastRefreshListener mListener;

    public void setOnLastRefreshListener(OnLastRefreshListener l) {
        mListener = l;
    }

    public EventListAdapter(final BaseActivity activity, ArrayList<EventDto> items) {
        mActivity = activity;
        mItem = items;
        // A null list is replaced so that getItemCount, get and addAll never work on null.
        if (mItem == null) mItem = new ArrayList<>();
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to its parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_event, parent, false);
        return new EventViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, final int position) {
        final EventDto dto = mItem.get(position);
        if (dto != null) {
            holder.tvTitle.setText(dto.getTitle());
            holder.tvMsg.setText(dto.getMsg());

            // regDate has to match the yyyy-MM-dd HH:mm:ss.SSS pattern. It is shown as a MEDIUM
            // date in the device locale, so the time part is dropped. On ParseException tvDate is
            // cleared, so a recycled row does not keep the previous row's date.
            DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                holder.tvDate.setText(formatter.format(format.parse(dto.getRegDate())));
            } catch (ParseException e) {
                e.printStackTrace();
                holder.tvDate.setText("");
            }

            // The image path is appended to a fixed base. The GONE branch matters because holders
            // are recycled: without it, a row with no image would keep the previous row's picture.
            if (!BizUtil.isEmpty(dto.getImgFile())) {
                Glide.with(mActivity).load("http://file.service.example" + dto.getImgFile()).into(holder.ivImg);
                holder.ivImg.setVisibility(View.VISIBLE);
            } else {
                holder.ivImg.setVisibility(View.GONE);
            }

            if (!BizUtil.isEmpty(dto.getLink())) {
                holder.btnLink.setVisibility(View.VISIBLE);
                // The link is kept in the tag so the listener reads the value of the row bound now
                // when clicked, not a value captured from an earlier bind.
                holder.btnLink.setTag(dto.getLink());
                holder.btnLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String link = String.valueOf(v.getTag());
                        if (!BizUtil.isEmpty(link)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(link));
                            mActivity.startActivity(intent);
                        }
                    }
                });
            } else {
                holder.btnLink.setVisibility(View.GONE);
            }
        }

        // This runs on every bind of the last position, including rebinds after updateItem or
        // scrolling back, so the listener can be called more than once for the same position. For
        // example, with 20 items it fires whenever position 19 is bound.
        if (mListener != null && (mItem.size() - 1) == position) {
            mListener.onLastRefresh(position);
        }
    }

    @Override
    public int getItemCount() {
        return mItem.size();
    }

    public void updateItem(int idx, EventDto eventDto) {
        mItem.set(idx, eventDto);
        // eventDto is passed as a payload, but only the two-argument onBindViewHolder is
        // overridden, so the whole row is rebound.
        notifyItemChanged(idx, eventDto);
    }

    public void clear() {
        mItem.clear();
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged redraws every row, unlike addItem, which reports only the inserted
     * range.
     */
    public void addAll(List<EventDto> eventDtoList) {
        mItem.addAll(eventDtoList);
        notifyDataSetChanged();
    }

    public void addItem(List<EventDto> dtoList) {
        // This is the old size, so new rows start here. For example, 20 items plus 10 more gives
        // notifyItemRangeInserted(20, 10).
        int startidx = mItem.size();
        mItem.addAll(dtoList);
        notifyItemRangeInserted(startidx, dtoList.size());
    }

    /**
     * Looks up the child views once per inflated row, so binds don't call findViewById again.
     */
    public class EventViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvMsg;
        public Button btnLink;
        public ImageView ivImg;
        public TextView tvDate;

        public View root;

        public EventViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            tvTitle = itemView.findViewById(R.id.tvTitle);
            btnLink = itemView.findViewById(R.id.btnLink);
            ivImg = itemView.findViewById(R.id.ivImg);
            tvMsg = itemView.findViewById(R.id.tvMsg);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }

    /**
     * id receives the position of the last item, which is mItem.size() - 1 at the time of the
     * bind.
     */
    public interface OnLastRefreshListener {
        public void onLastRefresh(int id);
    }
}
