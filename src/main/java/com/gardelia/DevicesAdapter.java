/*
 * Shows found UPnP devices in a RecyclerView and tells them apart by each device's UDN, so setList
 * and add never list one device twice. Callers change the list through setList, add, replace,
 * remove or update, and each of these sends the matching RecyclerView notification so the rows
 * redraw. Every bound row reads the selected device set through setSelectedDevice, and only the
 * row whose UDN matches it shows the marker and the selected state. Row clicks go to the listener
 * with the position the row holds at click time.
 */
package com.gardelia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbenor.annotation.SingleClick;
import com.gardelia.dlna.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.model.meta.Device;

public class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.VH> {

    private final LayoutInflater layoutInflater;
    private List<Device> datas=new ArrayList<>();
    /**
     * This is compared by UDN, not by reference, so a newer Device object for the same device
     * still shows as selected.
     */
    private Device selectedDevice;
    OnItemClickListener itemClickListener;
    /**
     * Gives false when nothing is selected, and otherwise compares the two UDNs.
     */
    public boolean isSame(Device device){
        if(selectedDevice!=null)
            return selectedDevice.getIdentity().getUdn().equals(device.getIdentity().getUdn());
        return false;
    }
    /**
     * Rebuilds the list from the given wrappers and skips any whose UDN is already in it, so two
     * entries for one device make one row.
     */
    public void setList(List<DeviceInfo> list) {
        datas.clear();
        for(DeviceInfo deviceInfo: list){
            if(getPosition(deviceInfo.getDevice())==-1)
                datas.add(deviceInfo.getDevice());
        }
        notifyDataSetChanged();
    }
    /**
     * Ignores a device whose UDN is already listed; otherwise appends it and notifies only the new
     * last row.
     */
    public void add(Device device){
        if(getPosition(device)==-1){
            datas.add(device);
            notifyItemInserted(datas.size()-1);
        }
    }
    /**
     * There is no UDN check here, so pos must be a valid index, such as one from getPosition.
     */
    public void replace(Device device,int pos){
        datas.set(pos,device);
        notifyItemChanged(pos);
    }
    public void remove(Device device){
        // The position is taken before removal so the notification names the row the device held.
        int pos=getPosition(device);
        if(pos>=0){
            datas.remove(device);
            notifyItemRemoved(pos);
        }
    }

    /**
     * Searches in order by UDN: with UDNs A and B listed, a device with UDN B gives 1, and one not
     * listed gives -1.
     */
    public int getPosition(Device device) {
        for (int i=0;i<datas.size();i++){
            if(datas.get(i).getIdentity().getUdn().equals(device.getIdentity().getUdn())){
                return i;
            }
        }
        return -1;
    }

    public interface OnItemClickListener{
        void onClick(View v, int position);
    }
    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }



    public class VH extends RecyclerView.ViewHolder{
        private TextView tvDevice;
        private ImageView iv;

        public VH( View itemView) {
            super(itemView);
            tvDevice = itemView.findViewById(R.id.tvDevice);
            iv = itemView.findViewById(R.id.iv);
        }
        public void update(final int position) {
            Device device = datas.get(position);
            tvDevice.setText(device.getDetails().getFriendlyName());
            if(selectedDevice!=null&&isSame(device)){
                iv.setVisibility(View.VISIBLE);
                itemView.setSelected(true);
            }else {
                iv.setVisibility(View.GONE);
                itemView.setSelected(false);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View v) {
                    // getBindingAdapterPosition is read at click time instead of using the bound
                    // position, because rows may have moved since binding.
                    if(itemClickListener!=null)
                        itemClickListener.onClick(v, getBindingAdapterPosition());
                }
            });
        }



    }
    public List<Device> getDatas() {
        if(datas==null)datas=new ArrayList<>();
        return datas;
    }

    public Device getSelectedDevice() {
        return selectedDevice;
    }

    public void setSelectedDevice(Device selectedDevice) {
        this.selectedDevice = selectedDevice;
        // Redraws every row because both the newly selected row and the one selected before must
        // change their marker.
        notifyDataSetChanged();
    }

    public DevicesAdapter(LayoutInflater layoutInflater) {
        this.layoutInflater=layoutInflater;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = layoutInflater.inflate(R.layout.item_cast_devices, viewGroup, false);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull VH viewHolder, int i) {
        viewHolder.update(i);
    }


    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * A null list clears the current one; otherwise the adapter keeps the given list itself, not a
     * copy, so it sees later changes the caller makes to it.
     */
    public void update(List<Device> datas) {
        if(datas==null){
            this.datas.clear();
        }else{
            this.datas = datas;
        }
        notifyDataSetChanged();
    }
}
