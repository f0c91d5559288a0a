/*
 * Shows a map screen that stays hidden until one successful location fix arrives. On that fix it
 * moves the camera to the coordinates passed in the intent, adds one marker there and reveals the
 * map. initData creates the map, registers this activity as the map's location source and enables
 * my-location, and the map then calls activate. activate builds a one-shot, high-accuracy client
 * whose listener handles the first good result. onPause calls deactivate, which drops the listener
 * and destroys the client.
 */
package com.telrirex.movie.module.common;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.telrirex.movie.R;
import com.telrirex.movie.base.RxBaseActivity;

import java.lang.ref.WeakReference;

public class MapLocationActivity extends RxBaseActivity implements LocationSource {
    private static final int strokeColor = android.graphics.Color.argb(180, 3, 145, 255);//定位圆圈颜色
    private static final int radiusFillColor = Color.argb(10, 0, 0, 180);
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    /**
     * Weak reference to this same activity, read back in activate and initData wherever the
     * activity itself is needed.
     */
    private final WeakReference<MapLocationActivity> activityRef = new WeakReference<>(this);
    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private AMap aMap;
    private MapView mapView;
    /**
     * latitude and longitude come from the intent extras, not from the fix, and fall back to -1
     * each when the extra is missing.
     */
    private double latitude;
    private double longitude;
    /**
     * Flips to true on the first successful fix so that any later callback is ignored and the
     * camera and marker are set up only once.
     */
    private boolean locationFixed = false;
    private Marker marker;
    private AMapLocationListener locationListener = new AMapLocationListener() {//定位监听器
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (!locationFixed) {
                if (locationChangedListener != null && amapLocation != null) {
                    if (amapLocation != null
                            && amapLocation.getErrorCode() == 0) {
                        locationFixed = true;
                        locationChangedListener.onLocationChanged(amapLocation);
                        // Builds the target from the intent coordinates at zoom 17 with no tilt
                        // and no bearing. With no extras this becomes (-1, -1).
                        LatLng position = new LatLng(latitude, longitude);
                        CameraPosition cameraPosition = new CameraPosition(position,
                                17, 0, 0);
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
                        aMap.moveCamera(cameraUpdate);
                        addMarker(position);
                        // The map was set to GONE in initData and becomes visible only here, after
                        // the camera has moved.
                        mapView.setVisibility(View.VISIBLE);
                        // The fix has been handled, so the client is stopped and released at once
                        // instead of waiting for deactivate.
                        locationClient.stopLocation();
                        locationClient.onDestroy();
                    }
                }
            }
        }
    };

    /**
     * Styles the my-location dot with a custom icon and a 5-unit stroke, using the two class color
     * constants for the accuracy circle.
     */
    private void setupLocationStyle() {
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_location_icon));// 设置自定义定位图标
        locationStyle.strokeColor(strokeColor);
        locationStyle.strokeWidth(5);
        locationStyle.radiusFillColor(radiusFillColor);
        aMap.setMyLocationStyle(locationStyle);
    }

    /**
     * Always stores the new listener, but builds and starts a client only when none exists.
     * Setting once-location asks for a single result. After deactivate has nulled the client, the
     * next activate builds a fresh one.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener locationlistener) {
        locationChangedListener = locationlistener;
        MapLocationActivity activity = activityRef.get();
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity);
            locationOption = new AMapLocationClientOption();
            locationOption.setOnceLocation(true);

            locationClient.setLocationListener(locationListener);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Nulling the listener makes the null check in onLocationChanged drop any late callback.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void initViews() {
        // The built-in title is emptied so only the custom toolbar TextView shows the location
        // string.
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.location);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapView is assigned in initData, so the guard covers a destroy that happens before
        // initData ran.
        if (null != mapView) {
            mapView.onDestroy();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up arrow behaves like the back button. The call still falls through to super,
        // which receives the same item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Releases the location client on every pause, so no location work continues while the
        // screen is in the background.
        deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_location;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mapView = findViewById(R.id.my_map_view);
        // The MapView must receive onCreate with the saved state before getMap is used, since the
        // map's lifecycle is forwarded by hand from this activity.
        mapView.onCreate(savedInstanceState);
        mapView.setVisibility(View.GONE);

        if (aMap == null) {
            aMap = mapView.getMap();
        }
        MapLocationActivity activity = activityRef.get();
        // Registering as the location source, then enabling my-location, is what leads the map to
        // call activate.
        if (activity != null) aMap.setLocationSource(activity);
        aMap.setMyLocationEnabled(true);

        setupLocationStyle();

        Intent intent = getIntent();
        latitude = intent.getDoubleExtra("latitude", -1);
        longitude = intent.getDoubleExtra("longitude", -1);
    }

    /**
     * Returns early when a marker already exists, so there is at most one marker. Anchor (0.5,
     * 0.5) centres the icon on the position.
     */
    private void addMarker(LatLng latLng) {
        if (marker != null) {
            return;
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                getResources(), R.drawable.map_location_icon));
        MarkerOptions options = new MarkerOptions();
        options.icon(bitmap);
        options.anchor(0.5f, 0.5f);
        options.position(latLng);
        marker = aMap.addMarker(options);
    }
}
