/*
 * Shows a paged list of station filter rows in a RecyclerView. Each row is bound through data
 * binding to its model and two click callbacks, and Glide loads its image. The loading footer is
 * an extra blank model at the end of the same list, and while isLoadingAdded is true,
 * getItemViewType gives that last position the progress type. Callers append pages with add, show
 * or hide the footer with addLoadingFooter and removeLoadingFooter, and flip a row's selection
 * with selectStation.
 */
package com.priritec.priritec

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.priritec.priritec.callbacks.OnSelectStationFiltersClick
import com.priritec.priritec.callbacks.OnStationFiltersClick
import com.priritec.priritec.databinding.ItemProgressbarBinding
import com.priritec.priritec.databinding.StationFiltersItemBinding
import com.priritec.priritec.models.StationFiltersModel

class StationFiltersAdapter(val context: Context,val onStationFilterClick: OnStationFiltersClick,val onSelectStationFilterClick: OnSelectStationFiltersClick) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val viewTypeHomeItem = 1
    private val viewTypeProgress = 2
    /**
     * True only between addLoadingFooter and removeLoadingFooter; while set, the last list entry
     * is the footer and not a real station filter.
     */
    private var isLoadingAdded = false
    private var list: ArrayList<StationFiltersModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType returns only the two codes above, so one branch below always assigns
        // viewHolder before it is returned.
        lateinit var viewHolder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(context)

        if (viewType == viewTypeHomeItem) {
            // The row is inflated without a parent, while the progress row below takes its layout
            // params from parent without being attached to it.
            val mBinding: StationFiltersItemBinding = StationFiltersItemBinding.inflate(inflater)
            viewHolder = StationFilterItemViewHolder(mBinding,context)
        } else if (viewType == viewTypeProgress) {
            val mBinding: ItemProgressbarBinding = DataBindingUtil.inflate(inflater, R.layout.item_progressbar,parent,false)
            viewHolder = ProgressViewHolder(mBinding)
        }

        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be the footer: with 11 entries and the flag set, position 10
        // is progress and positions 0 to 9 are rows.
        return if (position == list.size - 1 && isLoadingAdded) viewTypeProgress else viewTypeHomeItem
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == viewTypeHomeItem) {
            val mViewHolder: StationFilterItemViewHolder = holder as StationFilterItemViewHolder
            // Replaces the no-op listeners set in the holder's init with the adapter's callbacks
            // each time the row is bound.
            mViewHolder.binding.setOnStationFilterClick(onStationFilterClick)
            mViewHolder.binding.setOnSelectStationFilterClick(onSelectStationFilterClick)
            mViewHolder.binding.setStationFiltersModel(list[position])

            Glide.with(context)
                .load(list[position].stationImage)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.default_station)
                        .error(R.drawable.default_station)
                )
                .into(mViewHolder.binding.ivStation)

        } else if (itemViewType == viewTypeProgress) {
            (holder as ProgressViewHolder).binding.setIsVisible(true)
        }

    }

    fun add(newItems: List<StationFiltersModel>) {
        list.addAll(newItems)
        // The range starts at the old size, so 10 entries plus 5 new ones gives start 10 and count
        // 5, and an empty newItems gives count 0.
        notifyItemRangeInserted(list.size - newItems.size, newItems.size)
    }

    fun addLoadingFooter() {
        // The flag is set before the add, so the new last entry is already treated as the footer
        // when it is bound.
        isLoadingAdded = true
        add(StationFiltersModel("","",0,false))
    }

    /**
     * Remove the footer before adding the next page; otherwise the last real item would be drawn
     * as progress and the blank model would show as a row.
     */
    fun removeLoadingFooter() {
        // Does nothing when no footer is shown, so a second call changes nothing.
        if (list.size > 0 && isLoadingAdded) {
            isLoadingAdded = false
            val position = list.size - 1
            list.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun add(stationFiltersModel: StationFiltersModel) {
        list.add(stationFiltersModel)
        notifyItemInserted(list.size - 1)
    }

    fun selectStation(stationFiltersModel: StationFiltersModel){
        // Flips the flag on the model object itself and redraws only its row, which indexOf finds
        // by equality.
        stationFiltersModel.isSelected = !stationFiltersModel.isSelected
        notifyItemChanged(list.indexOf(stationFiltersModel))
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    class StationFilterItemViewHolder(val binding:StationFiltersItemBinding,val context: Context) : RecyclerView.ViewHolder(binding.root) {
        val mBinding: StationFiltersItemBinding = binding

        /**
         * No-op listeners are set at creation, and onBindViewHolder replaces them with the
         * adapter's callbacks.
         */
        init {
            mBinding.setOnStationFilterClick(object :
                OnStationFiltersClick {
                override fun onClick(stationFiltersModel: StationFiltersModel) {
                }

            })

            mBinding.setOnSelectStationFilterClick(object :
                OnSelectStationFiltersClick {
                override fun onClick(stationFiltersModel: StationFiltersModel) {
                }

            })
        }
    }
    class ProgressViewHolder(val binding:ItemProgressbarBinding) : RecyclerView.ViewHolder(binding.root) {
        val mBinding: ItemProgressbarBinding = binding
    }
}
