/*
 * Shows a three-level cascading picker filled with generated sample data: 20 provinces, each with
 * 10 cities, each city with 10 areas. The three lists are aligned by position, so
 * options2Items.get(p) holds the cities of province p and options3Items.get(p).get(c) holds the
 * areas of city c in that province. The data is built in onCreate before the picker is created and
 * shown.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.welribex.app.afieldserviceoa.R;

import java.util.ArrayList;

public class ProvinceCityActivity extends Activity {
    private ArrayList<String> options1Items = new ArrayList<String>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        //设置测试数据
        initTestData();
        //pick1 pick2 pick3 三项联动选择测试
        initPicView();

    }

    /**
     * initSeconCity runs once per province index in ascending order, which keeps the second and
     * third levels aligned with the first.
     */
    void initTestData() {
        for (int i = 0; i < 20; i++) {
            String province = "省份" + i;
            options1Items.add(province);
        }
        for (int i = 0; i < options1Items.size(); i++) {
            initSeconCity(i);
        }

    }

    void initSeconCity(int index) {
        ArrayList<String> options2Items_01 = new ArrayList<String>();
        ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < 10; i++) {
            // Example: province 3, city 4 gives "3市4".
            String city = index + "市" + i;
            options2Items_01.add(city);
            // Areas are named from the city index only, so city 4 of every province gets "4区0" to
            // "4区9".
            ArrayList<String> options3Items_01_01 = initThirdArea(i);
            options3Items_01.add(options3Items_01_01);
        }
        options2Items.add(options2Items_01);
        options3Items.add(options3Items_01);
    }

    ArrayList<String> initThirdArea(int index) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(index + "区" + i);
        }
        return list;
    }

    void initPicView() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
}
