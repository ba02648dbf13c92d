package in.welrotro.androidapp.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.ProductModel;

import java.util.ArrayList;

/**
 * Horizontal product cards of the product catalogue: image, title, price and cashback text. A tap
 * on a card goes to the callback.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    public interface ProductClickCallback {
        void onProductClick(ProductModel product);
    }

    public final ArrayList<ProductModel> products;
    public final ProductClickCallback callback;

    public ProductAdapter(ArrayList<ProductModel> products, ProductClickCallback callback) {
        this.products = products;
        this.callback = callback;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
        return new ProductViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        final ProductModel product = products.get(position);
        Glide.with(holder.itemView).load(product.offer_image)
                .placeholder(R.drawable.colordrawable_transparent).into(holder.imageView);
        holder.titleView.setText(product.offer_title);
        holder.priceView.setText(product.price_text);
        holder.cashbackView.setText(product.cashback_text);
        holder.itemView.setOnClickListener(v -> callback.onProductClick(product));
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView titleView, priceView, cashbackView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgProduct);
            titleView = itemView.findViewById(R.id.tvProductTitle);
            priceView = itemView.findViewById(R.id.tvProductPrice);
            cashbackView = itemView.findViewById(R.id.tvProductCashback);
        }
    }
}
