/*
 * Shows a list of RegistroDeHoras in RecyclerView rows inflated from item_registro_horas. Each
 * row's delete button is routed to an OnDeleteClickListener with that record's id. The adapter
 * removes nothing itself: the listener decides what deleting means. The list is kept by reference,
 * so rows change only after the owner updates it and notifies the adapter.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbetia.indi.folhadepagamento.R;

import java.util.List;

import payslip.RegistroDeHoras;
import util.EditTextHelper;

/**
 * One row per overtime record: its date, hours:minutes, percentage and note. The delete control
 * hands the record's id to the listener.
 */
public class RegistrosHorasAdapter extends RecyclerView.Adapter<RegistrosHorasAdapter.ViewHolder> {

    /**
     * Gets only the record id, not its position, so the receiver can act on storage without
     * knowing the list order.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(int id);
    }

    private final List<RegistroDeHoras> registros;
    private final OnDeleteClickListener listener;

    public RegistrosHorasAdapter(List<RegistroDeHoras> registros, OnDeleteClickListener listener) {
        this.registros = registros;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_registro_horas, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RegistroDeHoras registro = registros.get(position);
        holder.dateText.setText(registro.getFormattedDate());
        // Minutes are zero-padded and hours are not. For example, 2 h 5 min shows "2:05" and 12 h
        // 30 min shows "12:30".
        holder.hoursText.setText(registro.getHoras() + ":" + EditTextHelper.zeroPad(String.valueOf(registro.getMinutos())));
        // The stored whole number gets a percent sign appended, so 50 shows as "50%".
        holder.percentText.setText(registro.getPercentual() + "%");
        holder.noteText.setText(registro.getObservacao());
        // The record's Integer id is unboxed here, so every listed record needs a non-null id when
        // its button is tapped.
        holder.deleteButton.setOnClickListener(v -> listener.onDeleteClick(registro.getId()));
    }

    @Override
    public int getItemCount() {
        return registros.size();
    }

    /**
     * Holds the five views looked up once per inflated row, so binding only sets text and the
     * click listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView dateText;
        final TextView hoursText;
        final TextView percentText;
        final TextView noteText;
        final Button deleteButton;

        ViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tvItemData);
            hoursText = itemView.findViewById(R.id.tvItemHoras);
            percentText = itemView.findViewById(R.id.tvItemPercentual);
            noteText = itemView.findViewById(R.id.tvItemObservacao);
            deleteButton = itemView.findViewById(R.id.btItemExcluir);
        }
    }
}
