/*
 * Collects the views of a vehicle card from whichever of the three generated bindings inflated it,
 * so GVehicleListAdapter can style all three layouts through one set of fields. The constructor
 * tests the binding type in turn, and each branch copies the same twelve views. Only the init
 * binding also fills tvIssuseDate, which otherwise stays null. A binding of any other type leaves
 * every view field null. The fields are package-private and are read by the adapter in this
 * package.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain.adaptor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.brarora.digitalcarkey.databinding.ItemGVehicleBinding;
import com.cn.brarora.digitalcarkey.databinding.ItemGVehicleInitBinding;
import com.cn.brarora.digitalcarkey.databinding.ItemGVehicleSmallBinding;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public class VehicleViewHolder extends RecyclerView.ViewHolder {
    public VehicleViewHolder(ViewDataBinding itemView) {
        // The binding's root becomes the item view that RecyclerView lays out and recycles.
        super(itemView.getRoot());

        // Large card, used for at most two vehicles outside search and edit modes.
        if (itemView instanceof ItemGVehicleBinding) {
            ItemGVehicleBinding binding = (ItemGVehicleBinding) itemView;
            viewDriverTypeGab = binding.viewDriverTypeGab;
            rlVehicleInfo = binding.rlVehicleInfo;
            tvDriverType = binding.tvDriverType;
            llDriverShare = binding.llDriverShare;
            tvShareEndDate = binding.tvShareEndDate;
            tvShareInvaild = binding.tvShareInvaild;
            tvVehicleModel = binding.tvVehicleModel;
            llNewVehicle = binding.llNewVehicle;
            tvVehicleNumber = binding.tvVehicleNumber;
            ivMainVehicleMark = binding.ivMainVehicleMark;
            vehicleMarginBottom = binding.vehicleMarginBottom;
            llEditList = binding.llEditList;
        } else if (itemView instanceof ItemGVehicleSmallBinding) {
            ItemGVehicleSmallBinding binding = (ItemGVehicleSmallBinding) itemView;
            viewDriverTypeGab = binding.viewDriverTypeGab;
            rlVehicleInfo = binding.rlVehicleInfo;
            tvDriverType = binding.tvDriverType;
            llDriverShare = binding.llDriverShare;
            tvShareEndDate = binding.tvShareEndDate;
            tvShareInvaild = binding.tvShareInvaild;
            tvVehicleModel = binding.tvVehicleModel;
            llNewVehicle = binding.llNewVehicle;
            tvVehicleNumber = binding.tvVehicleNumber;
            ivMainVehicleMark = binding.ivMainVehicleMark;
            vehicleMarginBottom = binding.vehicleMarginBottom;
            llEditList = binding.llEditList;
        } else if (itemView instanceof ItemGVehicleInitBinding) {
            ItemGVehicleInitBinding binding = (ItemGVehicleInitBinding) itemView;
            viewDriverTypeGab = binding.viewDriverTypeGab;
            rlVehicleInfo = binding.rlVehicleInfo;
            tvDriverType = binding.tvDriverType;
            llDriverShare = binding.llDriverShare;
            tvShareEndDate = binding.tvShareEndDate;
            tvShareInvaild = binding.tvShareInvaild;
            tvVehicleModel = binding.tvVehicleModel;
            llNewVehicle = binding.llNewVehicle;
            tvVehicleNumber = binding.tvVehicleNumber;
            ivMainVehicleMark = binding.ivMainVehicleMark;
            vehicleMarginBottom = binding.vehicleMarginBottom;
            llEditList = binding.llEditList;
            tvIssuseDate = binding.tvIssuseDate;
        }
    }

    View viewDriverTypeGab;
    RelativeLayout rlVehicleInfo;
    MyTextView tvDriverType;
    LinearLayout llDriverShare;
    MyTextView tvShareInvaild;
    MyTextView tvShareEndDate;
    MyTextView tvVehicleModel;
    LinearLayout llNewVehicle;
    MyTextView tvVehicleNumber;
    /**
     * A text view that the adapter enables, colors and binds the set-main tap to.
     */
    MyTextView ivMainVehicleMark;
    /**
     * Shown by the adapter to add space below non-main cards, and below the main card in search
     * mode.
     */
    LinearLayout vehicleMarginBottom;
    LinearLayout llEditList;
    MyTextView tvIssuseDate;

    final boolean isBigCard = true;
}
