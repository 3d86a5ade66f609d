/*
 * RecyclerView adapter for a fixed list of recommended projects. Each row inflates
 * widget_watch_another, and Glide loads the model's images into R.id.image. A tap reports the
 * model at the holder's current position to the ProjectClickListener. The list comes in through
 * the constructor and this class never changes it, so the item count stays the same for the
 * adapter's life.
 */
package com.elbenia.ctc.view.project

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.R
import com.elbenia.ctc.domain.models.v2.widgets.ProjectUrlWithImageModel
import com.elbenia.ctc.view.main.ProjectClickListener
import kotlinx.android.extensions.LayoutContainer

class RecommendationsAdapter2 constructor(
    private val glide: RequestManager,
    private val recommendations: List<ProjectUrlWithImageModel>,
    private val listener: ProjectClickListener
) : RecyclerView.Adapter<RecommendationsAdapter2.ViewHolder>() {

    override fun getItemCount(): Int {
        return recommendations.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(recommendations[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.widget_watch_another, parent, false)
        )
    }

    inner class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer, View.OnClickListener {

        /**
         * The holder itself is the click listener, so a click looks its model up by position
         * instead of keeping the bound one.
         */
        fun bind(model: ProjectUrlWithImageModel) {
            itemView.setOnClickListener(this)
            glide.load(model.images).into(containerView.findViewById<ImageView>(R.id.image))
        }

        override fun onClick(v: View?) {
            // adapterPosition can be NO_POSITION (-1) while a holder is being rebound or removed,
            // and such clicks are ignored.
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            // The index goes into the same list the adapter was built with.
            listener.onProjectClick(recommendations[position])
        }
    }
}
