/*
 * Requests weather for a latitude and longitude through NetHelper and turns the reply into a
 * WeatherResponse for a WeatherSwipeListener. loadWeather marks the presenter as loading and
 * starts the request. When the reply comes back, the shared weatherCallback clears the flag and
 * either converts the data or reports a failure. cancel sets a flag that makes both callback paths
 * return before doing anything.
 */
package com.heytap.smarthome.ui.main.presenter;

import com.heytap.iot.smarthome.server.service.bo.WeatherResponse;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.weather.vo.weather5.WeatherCitySummaryVO;

public class GetWeatherFromLatPresenter {
   public static final String TAG = "GetWeatherFromLatPresenter";
   private WeatherSwipeListener listener;

   private boolean loading = false;

   /**
    * Once cancel sets this, replies are dropped before loading is cleared and before the listener
    * is told.
    */
   private boolean cancelled = false;

   public void setListener(WeatherSwipeListener listener) {
      this.listener = listener;
   }

   private TransactionUIListener<WeatherCitySummaryVO> weatherCallback = new TransactionUIListener<WeatherCitySummaryVO>() {
      @Override
      protected void onTransactionSuccessUI(int transactionId, int command, int version, WeatherCitySummaryVO obj) {
         if (cancelled) {
            return;
         }
         super.onTransactionSuccessUI(transactionId, command, version, obj);
         setLoading(false);
         WeatherResponse result = new WeatherResponse();
         WeatherResponse.WeatherData data = new WeatherResponse.WeatherData();
         // The air-quality block and the observation block are each optional, and a missing one
         // leaves its fields unset. The int casts truncate, so a humidity of 63.8 becomes 63 and a
         // temperature of -2.6 becomes -2.
         if (obj.getWeatherSummaryVO().getAq() != null) {
            data.setPm25(obj.getWeatherSummaryVO().getAq().getPm25());
         }
         if (obj.getWeatherSummaryVO().getObw() != null) {
            data.setHumidity((int) obj.getWeatherSummaryVO().getObw().getHumidity());
            data.setTemp((int) obj.getWeatherSummaryVO().getObw().getTemp());
         }
         result.setData(data);
         // The listener is optional; if none is set, the converted result is thrown away.
         if (listener != null) {
            listener.onWeatherResult(true, result);
         }
      }

      @Override
      protected void onTransactionFailedUI(int transactionId, int command, int statusCode, Object obj) {
         if (cancelled) {
            return;
         }
         super.onTransactionFailedUI(transactionId, command, statusCode, obj);
         setLoading(false);
         if (listener != null) {
            listener.onWeatherFailed();
         }
      }
   };

   public void cancel() {
      cancelled = true;
   }

   public void loadWeather(double lat, double lon) {
      setLoading(true);
      NetHelper.getInstance().requestWeatherByLocation(lat, lon, weatherCallback);
   }

   public interface WeatherSwipeListener {
      void onWeatherResult(boolean succ, WeatherResponse response);

      void onWeatherFailed();
   }

   public boolean isLoading() {
      return loading;
   }

   protected final void setLoading(boolean loading) {
      this.loading = loading;
   }
}
