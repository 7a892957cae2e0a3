/*
 * Base RecyclerView adapter where a subclass only fills rows. It inflates one layout for every row
 * and picks the holder class from the subclass's generic arguments, building it by reflection, or
 * falls back to BaseViewHolder. mData is the live list: it is replaced by setNewData and grown in
 * place by addData.
 */
package cn.cytevex.app.commlib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with one row layout; subclasses fill each row in convert.
 */
public abstract class CommonAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private final int layoutResId;
    protected List<T> mData;

    public CommonAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes an empty one, so getItemCount and addData can always use mData.
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list object itself. A null argument throws.
     */
    public void addData(List<T> data) {
        int start = mData.size();
        mData.addAll(data);
        // Only the new range is announced. For 3 rows plus 2 new ones, this reports an insert at 3
        // with a count of 2.
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        Class<?> holderClass = findHolderClass();
        // A holder class that is BaseViewHolder itself is built directly, without reflection.
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                // The holder class needs a constructor taking a single View. A non-static inner
                // class has none, so it ends in IllegalStateException.
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (VH) constructor.newInstance(view);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create view holder " + holderClass.getName(), e);
            }
        }
        return (VH) new BaseViewHolder(view);
    }

    private Class<?> findHolderClass() {
        // The search walks up from the concrete adapter and stops at CommonAdapter, so generic
        // arguments are read wherever a subclass fixed them.
        for (Class<?> c = getClass(); c != null && c != CommonAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            // For FooAdapter extends CommonAdapter<Item, FooHolder>, Item is skipped because it is
            // not a BaseViewHolder, and FooHolder is returned.
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof ParameterizedType) {
                    // A generic holder such as Holder<X> is reduced to its raw class Holder.
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                    return (Class<?>) arg;
                }
            }
        }
        // No holder type was found, for example when the type arguments are left as type
        // variables, so the plain BaseViewHolder is used.
        return null;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected abstract void convert(VH helper, T item);
}
