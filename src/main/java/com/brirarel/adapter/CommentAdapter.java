/*
 * Binds a list of story comments into RecyclerView rows. onCreateViewHolder inflates the comment
 * row layout, CommentViewHolder looks up its four views once, and onBindViewHolder fills them from
 * the Comment at each position. The adapter keeps the list reference it was given, so whoever
 * changes that list must also call a RecyclerView notify method. The loading and loadComplete
 * flags are plain state behind getters and setters; nothing in this class reads them.
 */
package com.brirarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirarel.model.Comment;
import com.brirarel.util.DisplayUtils;
import com.ncodders.brirarel.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter
    extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder>
{
    /**
     * True while a page request runs; CommentListActivity shows the loading state on it.
     */
    private boolean loading = false;
    /**
     * True once every comment is loaded; CommentListActivity shows the empty state on it.
     */
    private boolean loadComplete = false;
    private Context context;
    private List<Comment> comments;
    private LayoutInflater inflater;

    public CommentAdapter(Context context, List<Comment> comments) {
        this.context = context;
        // The inflater is built once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        // The row count is just the list size, with no footer or loading row, so an empty list
        // shows no rows.
        return comments.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are built for it.
        return new CommentViewHolder(inflater.inflate(R.layout.item_comment_list_view, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        Comment comment = comments.get(position);
        holder.nameView.setText(comment.getName());
        holder.commentView.setText(comment.getComment());
        // The time text is computed when the row is bound, so it only changes when that row is
        // bound again.
        holder.timeView.setText(DisplayUtils.timeAgo(context, comment.getCreatedAt()));
        // Any gender other than "male" shows the female icon, as on the other screens.
        holder.userImage.setImageResource(comment.getGender().equals("male") ? R.drawable.ic_user_male : R.drawable.ic_user_female);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoadComplete() {
        return loadComplete;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }

    /**
     * Comment View Holder
     */
    static class CommentViewHolder
        extends RecyclerView.ViewHolder
    {
        CircleImageView userImage;
        TextView nameView;
        TextView commentView;
        TextView timeView;

        /**
         * Each view is found once per holder and reused on every bind, so onBindViewHolder does no
         * view lookups.
         */
        CommentViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.img_user);
            nameView = itemView.findViewById(R.id.txt_name);
            commentView = itemView.findViewById(R.id.txt_comment);
            timeView = itemView.findViewById(R.id.txt_time);
        }
    }
}
