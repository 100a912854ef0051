/*
 * Shows a paged list of stations in a RecyclerView through data binding, with Glide loading each
 * image. The row of the station stored as current by AppPreferenceManager is drawn in the
 * highlight colours and shows its play icon. As in the filter adapter, a blank model at the end of
 * the same list acts as the loading footer while isLoadingAdded is true. Each bound row also gets
 * a touch listener that tints it while pressed. likeClick reorders the list: a liked station moves
 * to the top, and an unliked one returns to a place derived from a weight order the caller passes
 * in.
 */
package com.priritec.priritec

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.priritec.priritec.callbacks.OnLikeStationClick
import com.priritec.priritec.callbacks.OnStationClick
import com.priritec.priritec.databinding.ItemProgressbarBinding
import com.priritec.priritec.databinding.StationItemBinding
import com.priritec.priritec.models.StationsModel
import com.priritec.priritec.preference.AppPreferenceManager

class StationsAdapter(val context: Context, val onStationClick: OnStationClick, val onLikeStationClick: OnLikeStationClick) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val viewTypeHomeItem = 1
    private val viewTypeProgress = 2
    private var isLoadingAdded = false
    private var list: ArrayList<StationsModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType yields only the two codes, so one branch always assigns viewHolder.
        lateinit var viewHolder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(context)

        if (viewType == viewTypeHomeItem) {
            val mBinding: StationItemBinding = StationItemBinding.inflate(inflater)
            viewHolder = StationItemViewHolder(mBinding,context)
        } else if (viewType == viewTypeProgress) {
            val mBinding: ItemProgressbarBinding = DataBindingUtil.inflate(inflater, R.layout.item_progressbar,parent,false)
            viewHolder = ProgressViewHolder(mBinding)
        }

        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        // With 21 entries and the footer flag set, only position 20 is the progress row.
        return if (position == list.size - 1 && isLoadingAdded) viewTypeProgress else viewTypeHomeItem
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == viewTypeHomeItem) {
            val mViewHolder: StationItemViewHolder = holder as StationItemViewHolder
            mViewHolder.binding.setOnStationClick(onStationClick)
            mViewHolder.binding.setOnLikeStationClick(onLikeStationClick)
            mViewHolder.binding.setStationsModel(list[position])
            // The bind-time position is passed to the binding for use by its click callbacks.
            mViewHolder.binding.setPosition(position)

            // Both branches set background, play icon and text colour, because a recycled holder
            // may still carry the look of the row it showed before.
            if(AppPreferenceManager.getCurrentStationName(context) == list[position].stationName){
                mViewHolder.binding.rlMainStation.setBackgroundColor(context.resources.getColor(R.color.colorPrimary))
                mViewHolder.binding.ivPlay.visibility = View.VISIBLE
                mViewHolder.binding.tvStationName.setTextColor(context.resources.getColor(R.color.track_color))
            } else{
                mViewHolder.binding.rlMainStation.setBackgroundColor(context.resources.getColor(R.color.track_color))
                mViewHolder.binding.ivPlay.visibility = View.GONE
                mViewHolder.binding.tvStationName.setTextColor(context.resources.getColor(R.color.stations_text_color))
            }
            mViewHolder.binding.rlMainStation.isClickable = true
            // Highlight the row while it is pressed, unless it is the station already playing
            mViewHolder.binding.rlMainStation.setOnTouchListener(object : View.OnTouchListener {
                // Acts only on rows whose stationId, as a string, differs from the stored current
                // station, so the playing row keeps its highlight. ACTION_DOWN tints the row.
                // ACTION_UP and any other action except move or button press restore the normal
                // colours unless the name matches the current station. Move and button press tint
                // the row again.
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    // list[position] uses the position captured when this row was bound.
                    if (!AppPreferenceManager.getCurrentStation(context).equals(list[position].stationId.toString())){
                        if (event!!.action == MotionEvent.ACTION_DOWN) {
                            mViewHolder.binding.rlMainStation.setBackgroundColor(context.resources.getColor(R.color.colorPrimary))
                            mViewHolder.binding.tvStationName.setTextColor(context.resources.getColor(R.color.track_color))
                        } else if (event.action == MotionEvent.ACTION_UP) {
                            if(!AppPreferenceManager.getCurrentStationName(context).equals(list[position].stationName)){
                                mViewHolder.binding.rlMainStation.setBackgroundColor(context.resources.getColor(R.color.track_color))
                                mViewHolder.binding.tvStationName.setTextColor(context.resources.getColor(R.color.stations_text_color))
                            }
                        } else if (event.action != MotionEvent.ACTION_BUTTON_PRESS && event.action != MotionEvent.ACTION_MOVE) {
                            if(!AppPreferenceManager.getCurrentStationName(context).equals(list[position].stationName)){
                                mViewHolder.binding.rlMainStation.setBackgroundColor(context.resources.getColor(R.color.track_color))
                                mViewHolder.binding.tvStationName.setTextColor(context.resources.getColor(R.color.stations_text_color))
                            }
                        } else {
                            if(!AppPreferenceManager.getCurrentStationName(context).equals(list[position].stationName)){
                                mViewHolder.binding.rlMainStation.setBackgroundColor(context.resources.getColor(R.color.colorPrimary))
                                mViewHolder.binding.tvStationName.setTextColor(context.resources.getColor(R.color.track_color))
                            }
                        }
                    }
                    // Returning false leaves the event unconsumed, so the row's own click handling
                    // still runs.
                    return false
                }
            })

            // The default station drawable shows while the image loads and when loading fails.
            Glide.with(context)
                .load(list[position].stationImage)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.default_station)
                        .error(R.drawable.default_station))
                .into(mViewHolder.binding.ivStation)

        } else if (itemViewType == viewTypeProgress) {
            (holder as ProgressViewHolder).binding.setIsVisible(true)
        }

    }

    /**
     * The range starts at the old size, so 30 entries plus 10 new ones gives start 30 and count
     * 10.
     */
    fun add(newItems: List<StationsModel>) {
        list.addAll(newItems)
        notifyItemRangeInserted(list.size - newItems.size, newItems.size)
    }

    fun addLoadingFooter() {
        // The flag is set before the add, so the new last entry is already treated as the footer
        // when it is bound.
        isLoadingAdded = true
        add(StationsModel("","",0,0,false))
    }

    /**
     * Remove the footer before adding the next page; otherwise the last real item would be drawn
     * as progress.
     */
    fun removeLoadingFooter() {
        if (list.size > 0 && isLoadingAdded) {
            isLoadingAdded = false
            val position = list.size - 1
            list.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun add(stationsModel: StationsModel) {
        list.add(stationsModel)
        notifyItemInserted(list.size - 1)
    }

    fun likeClick(stationsModel: StationsModel,weightList: ArrayList<Int>){
        // The flag is flipped first, so the count and the branch below see the new state.
        stationsModel.isLike = !stationsModel.isLike
        // An unliked station goes back to the index where its weight sits in weightList, plus one
        // for each station still liked at the top whose weight is higher. For example, with
        // weightList [1, 2, 5], weight 2 and the station of weight 5 liked, it goes to index 2.
        val weightPosition = weightList.indexOf(stationsModel.weight) + list.count { it.isLike && it.weight > stationsModel.weight }
        // Both this index and weightPosition are computed before the station is removed from the
        // list.
        val position = list.indexOf(stationsModel)
        if (stationsModel.isLike){
            list.removeAt(position)
            // A liked station goes to index 0, ahead of any station liked earlier.
            list.add(0,stationsModel)
        }else{
            list.removeAt(position)
            list.add(weightPosition,stationsModel)
        }
        // A whole-list refresh is used because the move shifts every row between the old and new
        // index, and the positions bound to those rows change with it.
        notifyDataSetChanged()
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    class StationItemViewHolder(val binding:StationItemBinding,val context: Context) : RecyclerView.ViewHolder(binding.root) {
        val mBinding: StationItemBinding = binding

        /**
         * No-op listeners are set at creation, and onBindViewHolder replaces them with the
         * adapter's callbacks.
         */
        init {
            mBinding.setOnStationClick(object : OnStationClick {
                override fun onClick(stationsModel: StationsModel,position: Int?) {
                }

            })

            mBinding.setOnLikeStationClick(object : OnLikeStationClick {
                override fun onClick(stationsModel: StationsModel,position: Int?) {
                }

            })
        }
    }
    class ProgressViewHolder(val binding:ItemProgressbarBinding) : RecyclerView.ViewHolder(binding.root) {
        val mBinding: ItemProgressbarBinding = binding
    }
}
