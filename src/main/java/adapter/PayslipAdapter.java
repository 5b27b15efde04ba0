/*
 * Binds a list of Payslip objects to RecyclerView rows inflated from item_contracheque. Each row
 * shows the payslip's date and net pay text exactly as stored, with no formatting.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbetia.indi.folhadepagamento.R;

import java.util.List;

import payslip.Payslip;

/**
 * One row per stored payslip, with its date and net pay. A tap hands the payslip to the listener.
 */
public class PayslipAdapter extends RecyclerView.Adapter<PayslipAdapter.ViewHolder> {

    /**
     * Receives the whole Payslip of the tapped row, so the receiver needs no further lookup by id.
     */
    public interface PayslipClickListener {
        void onPayslipClick(Payslip payslip);
    }

    private final List<Payslip> payslips;
    private final PayslipClickListener listener;

    public PayslipAdapter(List<Payslip> payslips, PayslipClickListener listener) {
        // The list is kept by reference. Later changes to it appear only after the owner calls one
        // of the adapter's notify methods.
        this.payslips = payslips;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contracheque, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Payslip payslip = payslips.get(position);
        holder.dateText.setText(payslip.getData());
        holder.netSalaryText.setText(payslip.getSalarioLiquido());
        // A fresh listener is set on every bind and captures this position's payslip. A recycled
        // row therefore reports the payslip it now shows, not the one it showed before.
        holder.itemView.setOnClickListener(v -> listener.onPayslipClick(payslip));
    }

    @Override
    public int getItemCount() {
        return payslips.size();
    }

    /**
     * Finds the two TextViews once per inflated row, so binding never searches the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView dateText;
        final TextView netSalaryText;

        ViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tvItemData);
            netSalaryText = itemView.findViewById(R.id.tvItemSalarioLiquido);
        }
    }
}
