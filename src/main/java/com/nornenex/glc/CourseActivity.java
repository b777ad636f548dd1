/*
 * Fills a two-column grid with four course item layouts, each half the grid's measured width.
 * setitemdata waits for a global layout pass so the width is known, and the listener removes
 * itself so the items are built only once.
 */
package com.nornenex.glc;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

public class CourseActivity extends AppCompatActivity {
    LayoutInflater layoutInflater;
    GridLayout list_product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        layoutInflater = getLayoutInflater();

        setitemdata();
    }

    void setitemdata(){
        list_product = findViewById(R.id.list_product);
        list_product.setColumnCount(2);
        list_product.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    // The listener is removed on its first call; before API 16 the method had the
                    // older name removeGlobalOnLayoutListener.
                    list_product.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    list_product.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                int width = list_product.getMeasuredWidth();
                System.out.println("width : "+width);
                System.out.println("width : "+width/2);
                // Clearing first leaves exactly the four items built below in the grid.
                list_product.removeAllViews();

                for (int i = 0; i< 4; i++){
                    View itemholder = layoutInflater.inflate(R.layout.item_course, list_product, false);
                    list_product.addView(itemholder);

                    RelativeLayout item = itemholder.findViewById(R.id.item);
                    ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
                    // Integer division sets each item to half the width; for example, a 1081-pixel
                    // grid gives 540 per item.
                    layoutParams.width = (width/2);
                }
            }
        });
    }


}
