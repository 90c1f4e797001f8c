/*
 * Fetches weather, reverse-geocoding and city-search data over HTTP and reshapes it into view
 * objects, which are returned as JSON strings. Each public method reads its inputs from a string
 * map, builds a request path, and fetches it from one of three fixed hosts through the shared
 * BusinessHttpRequest instance. It then decodes the body and copies fields into VO types. Weather
 * and location paths end in .json.gz, and their bodies are gunzipped as UTF-8 before fastjson
 * parses them; the search body is read as plain text. The methods keep no state besides the host
 * constants and the HTTP helper, and any exception from a request or parse propagates to the
 * caller.
 */
package com.heytap.weather.client;

import com.alibaba.fastjson.JSON;
import com.heytap.weather.utils.BusinessHttpRequest;
import com.heytap.weather.utils.GZipUtil;
import com.heytap.weather.utils.WeatherPhenomenon;
import com.heytap.weather.vo.weather5.AirQualityPO;
import com.heytap.weather.vo.weather5.AirqualityVO;
import com.heytap.weather.vo.weather5.CityInfo;
import com.heytap.weather.vo.weather5.CityInfoVO;
import com.heytap.weather.vo.weather5.CityVO;
import com.heytap.weather.vo.weather5.DailyForecastVO;
import com.heytap.weather.vo.weather5.ForecastDailyPO;
import com.heytap.weather.vo.weather5.ForecastDailySummaryVO;
import com.heytap.weather.vo.weather5.ForecastHourlyPO;
import com.heytap.weather.vo.weather5.ForecastsHourlySummaryVO;
import com.heytap.weather.vo.weather5.HourlyForecastVO;
import com.heytap.weather.vo.weather5.LocationJsonEntity;
import com.heytap.weather.vo.weather5.ObservePO;
import com.heytap.weather.vo.weather5.ObserveVO;
import com.heytap.weather.vo.weather5.WeatherSummary6;
import com.heytap.weather.vo.weather5.WeatherSummaryVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class WeatherDataOld {
	/**
	 * Base hosts for location, search and weather-data requests; each method passes one of them,
	 * together with its request path, to getSdkData.
	 */
	private final String I5_WEATHER_LOCATION_HOST = "https://geo.example";
	private final String I5_WEATHER_SEARCH_HOST = "https://lookup.example";
	private final String I5_WEATHER_WEATHERDATA_HOST = "https://forecast.example";

	/**
	 * Charset used to turn decompressed gzip bytes into text.
	 */
	private static final String GZIP_ENCODE_UTF_8 = "UTF-8";

	/**
	 * Singleton helper shared by every request in this class.
	 */
	private BusinessHttpRequest businessHttpRequest = BusinessHttpRequest.getInstance();

	/**
	 * Builds a one-element JSON array summarizing current conditions, daily and hourly forecasts,
	 * and air quality for the map's "locationKey". The four requests run in sequence with the same
	 * time stamp, and a failure in any of them throws before anything is returned.
	 */
	@SuppressWarnings("deprecation")
	public Object getWeatherDataFromServer5(Map<String, String> map, long connectTimeOut, long readTimeOut)
			throws Exception {
		String locationKey = map.get("locationKey");
		WeatherSummary6 weatherSummary6;
		WeatherSummaryVO weatherSummaryVO = null;
		String requestUrl = null;
		String responseData = null;
		// UTC time to the minute, as 12 digits.
		String currentTime = DateTime.now(DateTimeZone.UTC).toString("yyyyMMddHHmm");
		// Dropping the last digit leaves an 11-digit stamp that names a ten-minute window, so
		// minutes 30 to 39 of an hour all give the same stamp ending in 3. This stamp is both the
		// directory and the file prefix of every path below.
		currentTime = currentTime.substring(0, currentTime.length() - 1);

		/**
		 * 实况数据
		 */
		requestUrl = "/currentconditions/" + currentTime + "/" + currentTime + "_" + locationKey
				+ ".json.gz";
		ResponseBody responseBody = businessHttpRequest.getSdkData(I5_WEATHER_WEATHERDATA_HOST, requestUrl,
				connectTimeOut, readTimeOut);

		// The body is gunzipped as UTF-8 and mapped onto ObservePO; a null parse result leaves the
		// current-conditions section unset below.
		ObservePO observePO = JSON
				.parseObject(GZipUtil.ungzipToString(responseBody.bytes(), GZIP_ENCODE_UTF_8), ObservePO.class);

		/**
		 * 日预报
		 */
		requestUrl = "/forecast6d/" + currentTime + "/" + currentTime + "_" + locationKey + ".json.gz";
		// Daily forecast, hourly forecast and air quality use the same stamp-based path shape as
		// current conditions and differ only in the first segment.
		responseBody = businessHttpRequest.getSdkData(I5_WEATHER_WEATHERDATA_HOST, requestUrl, connectTimeOut,
				readTimeOut);
		ForecastDailySummaryVO dailySummaryVO = JSON.parseObject(
				GZipUtil.ungzipToString(responseBody.bytes(), GZIP_ENCODE_UTF_8), ForecastDailySummaryVO.class);

		/**
		 * 时预报
		 */
		requestUrl = "/forecast24h/" + currentTime + "/" + currentTime + "_" + locationKey + ".json.gz";
		responseBody = businessHttpRequest.getSdkData(I5_WEATHER_WEATHERDATA_HOST, requestUrl, connectTimeOut,
				readTimeOut);
		ForecastsHourlySummaryVO forecastsHourlySummaryVO = JSON.parseObject(
				GZipUtil.ungzipToString(responseBody.bytes(), GZIP_ENCODE_UTF_8), ForecastsHourlySummaryVO.class);

		/**
		 * 空气质量
		 */
		requestUrl = "/airquality/" + currentTime + "/" + currentTime + "_" + locationKey + ".json.gz";
		responseBody = businessHttpRequest.getSdkData(I5_WEATHER_WEATHERDATA_HOST, requestUrl, connectTimeOut,
				readTimeOut);
		AirQualityPO airQualityPO = JSON.parseObject(GZipUtil.ungzipToString(responseBody.bytes(), GZIP_ENCODE_UTF_8),
				AirQualityPO.class);

		// 封装
		weatherSummaryVO = new WeatherSummaryVO();
		// Each section is set only when its parsed object is non-null, so missing data leaves that
		// property unset on the summary instead of empty.
		if (observePO != null) {
			ObserveVO observeVO = new ObserveVO();
			observeVO.setTemp(observePO.getTemp());
			// Provider weather codes are translated through WeatherPhenomenon before being stored;
			// the daily and hourly codes below go through the same mapping.
			observeVO.setWeatherCode(WeatherPhenomenon.i5CodeToOppo(observePO.getWeather_code()).getValue());
			observeVO.setWindDegree(observePO.getWind_degree());
			observeVO.setWindSpeed(observePO.getWindSpeed());
			observeVO.setWindPower(observePO.getWind_power());
			observeVO.setHumidity((int) observePO.getHumidity());
			observeVO.setUvIndex(observePO.getUv_index());
			observeVO.setBodyTemp(observePO.getBody_temp());
			observeVO.setPressure(observePO.getPressure());
			observeVO.setVisibility(observePO.getVisibility());
			observeVO.setAdLink(observePO.getAd_link());

			weatherSummaryVO.setObw(observeVO);
		}

		if (dailySummaryVO != null) {

			DailyForecastVO forecastDailyVO = new DailyForecastVO();
			List<DailyForecastVO.ForecastData> dfwData = new ArrayList<DailyForecastVO.ForecastData>();
			List<ForecastDailyPO> forecastsDaily = dailySummaryVO.getDaily_forcast();
			// A missing or empty daily list still produces a DailyForecastVO, with an empty data
			// list plus the expiry and link fields.
			if ((forecastsDaily != null) && (!forecastsDaily.isEmpty())) {
				for (ForecastDailyPO forecastDailyPO : forecastsDaily) {
					DailyForecastVO.ForecastData forecastData = new DailyForecastVO.ForecastData();
					// Epoch seconds are scaled to milliseconds, e.g. 86400 becomes 86400000.
					// Sunrise and sunset are scaled the same way, and the 1000L literal keeps the
					// product in long arithmetic.
					forecastData.setTime(forecastDailyPO.getEpoch_time() * 1000L);
					forecastData
							.setDayCode(WeatherPhenomenon.i5CodeToOppo(forecastDailyPO.getDay_weathercode()).getValue());
					forecastData
							.setNightCode(WeatherPhenomenon.i5CodeToOppo(forecastDailyPO.getNight_weathercode()).getValue());
					forecastData.setTempMin(forecastDailyPO.getTemp_min());
					forecastData.setTempMax(forecastDailyPO.getTemp_max());
					forecastData.setDayWindDegree(forecastDailyPO.getDayWindDegrees());
					forecastData.setNightWindDegree(forecastDailyPO.getNightWindDegrees());
					forecastData.setDayWindSpeed(forecastDailyPO.getDayWindSpeed());
					forecastData.setDayWindPower(forecastDailyPO.getDayWindPower());
					forecastData.setNightWindSpeed(forecastDailyPO.getNightWindSpeed());
					forecastData.setNightWindPower(forecastDailyPO.getNightWindPower());
					forecastData.setSunriseTime(forecastDailyPO.getSunrise_time() * 1000L);
					forecastData.setSunsetTime(forecastDailyPO.getSunset_time() * 1000L);
					dfwData.add(forecastData);
				}
			}

			forecastDailyVO.setData(dfwData);
			forecastDailyVO.setExpireTime(dailySummaryVO.getExpire_time());
			forecastDailyVO.setDailyAdLink(dailySummaryVO.getDaily_ad_link());
			forecastDailyVO.setSourceAdLink(dailySummaryVO.getSource_ad_link());

			weatherSummaryVO.setDfw(forecastDailyVO);
		}

		if (forecastsHourlySummaryVO != null) {
			List<ForecastHourlyPO> forecastHourlyPOs = forecastsHourlySummaryVO.getHourly_forcast();
			HourlyForecastVO hourlyForecastVO = new HourlyForecastVO();
			List<HourlyForecastVO.ForecastData> forecastDatas = new ArrayList<HourlyForecastVO.ForecastData>();

			// As with the daily list, a null or empty hourly list yields an empty data list
			// together with the expiry time.
			if ((forecastHourlyPOs != null) && (!forecastHourlyPOs.isEmpty())) {
				for (ForecastHourlyPO forecastHourlyPO : forecastHourlyPOs) {
					HourlyForecastVO.ForecastData forecastData = new HourlyForecastVO.ForecastData();
					forecastData.setHourth(forecastHourlyPO.getHourth());
					// The hourly epoch time is copied as is, without the 1000 scaling applied to
					// daily times.
					forecastData.setTime(forecastHourlyPO.getEpoch_time());
					forecastData.setWeatherCode(
							WeatherPhenomenon.i5CodeToOppo(forecastHourlyPO.getWeather_code()).getValue());
					forecastData.setTemp(forecastHourlyPO.getTemp());
					forecastDatas.add(forecastData);
				}
			}

			hourlyForecastVO.setData(forecastDatas);
			hourlyForecastVO.setExpireTime(forecastsHourlySummaryVO.getExpire_time());
			weatherSummaryVO.setHfw(hourlyForecastVO);
		}
		
		// Air-quality values are copied field by field with no conversion, and the epoch time is
		// stored unscaled as forecastTime.
		if (airQualityPO != null) {
			AirqualityVO airqualityVO = new AirqualityVO();
			airqualityVO.setExpireTime(airQualityPO.getExpire_time());
			airqualityVO.setForecastTime(airQualityPO.getEpoch_time());
			airqualityVO.setIndex(airQualityPO.getIndex());
			airqualityVO.setPm25(airQualityPO.getPm_25());
			airqualityVO.setPm10(airQualityPO.getPm10());
			airqualityVO.setO3(airQualityPO.getO3());
			airqualityVO.setCo(airQualityPO.getCo());
			airqualityVO.setNo(airQualityPO.getNo());
			airqualityVO.setNo2(airQualityPO.getNo2());
			airqualityVO.setSo(airQualityPO.getSo());
			airqualityVO.setLead(airQualityPO.getLead());
			weatherSummaryVO.setAq(airqualityVO);
		}

		// The summary is wrapped in a WeatherSummary6 inside a single-element list, so the caller
		// receives a JSON array of length one.
		weatherSummary6 = new WeatherSummary6();
		weatherSummary6.setWeatherSummaryVO(weatherSummaryVO);
		List weatherSummaryList = new ArrayList(1);

		weatherSummaryList.add(weatherSummary6);

		responseData = JSON.toJSONString(weatherSummaryList);
		responseBody.close();

		return responseData;
	}

	/**
	 * Reverse-geocodes the map's latitude and longitude strings into a CityVO JSON string for the
	 * first city returned, with the lowercased language as part of the key.
	 */
	public Object locationFromServer5(Map<String, String> map, long connectTimeOut, long readTimeOut) throws Exception {

		String longitude = map.get("longitude");
		String latitude = map.get("latitude");
		String language = map.get("language");
		String requestUrl = null;
		String responseData = null;

		/**
		 * 主流程:
		 * step1.经纬度需要乘以100并取整
		 * step2.乘以100并取整之后的经纬度拼接上小写语言，形成请求接口的参数，得到locationKey
		 * */

		Integer lat = (int) (Double.parseDouble(latitude) * 100);
		// Multiplying by 100 and casting truncates toward zero: latitude 39.9042 gives 3990,
		// -33.868 gives -3386, and longitude 116.4074 gives 11640. Points within the same
		// hundredth of a degree therefore share one key, and parseDouble throws
		// NumberFormatException on non-numeric input.
		Integer lon = (int) (Double.parseDouble(longitude) * 100);

		String latStr = String.valueOf(lat);
		String lonStr = String.valueOf(lon);
		// The language must be present in the map; it is lowercased, e.g. ZH_CN becomes zh_cn.
		String languageStr = language.toLowerCase();
		StringBuilder sb = new StringBuilder();
		/**
		 * {0}_{1}_{2}.json.gz latitude_longitude_language
		 * */
		sb.append("/xlocations/v1/");
		// With the example values above, the path is /xlocations/v1/3990_11640_zh_cn.json.gz.
		sb.append(latStr);
		sb.append("_");
		sb.append(lonStr);
		sb.append("_");
		sb.append(languageStr);
		sb.append(".json.gz");

		requestUrl = sb.toString();

		ResponseBody responseBody = businessHttpRequest.getSdkData(I5_WEATHER_LOCATION_HOST, requestUrl,
				connectTimeOut, readTimeOut);
		// The gunzipped UTF-8 text is either reshaped below or returned as it is.
		String result = GZipUtil.ungzipToString(responseBody.bytes(), GZIP_ENCODE_UTF_8);
		// 进行封装
		if (result != null) {
			LocationJsonEntity locationJsonEntity = JSON.parseObject(result, LocationJsonEntity.class);
			// If the text parses to null, the decompressed string is returned unchanged instead of
			// a CityVO.
			if (locationJsonEntity != null) {
				Collection cities = locationJsonEntity.getCities();
				// Only the first city is used; a collection that is not a List is copied into an
				// ArrayList so it can be indexed.
				CityInfo cityInfo = (CityInfo) (cities instanceof List ? (List) cities : new ArrayList(cities)).get(0);
				// Only English country and secondary names are filled here, along with the parent
				// location key, whereas searchFromServer5 also fills localized country, region and
				// secondary names.
				CityVO cityVO = new CityVO();
				cityVO.setCityName(cityInfo.getLn());
				cityVO.setCountryEnName(cityInfo.getCy_en());
				cityVO.setEnName(cityInfo.getEn());
				cityVO.setLocationKey(cityInfo.getLk());
				cityVO.setParentLocationKey(cityInfo.getPlk());
				cityVO.setSecondaryEnName(cityInfo.getAdmin_en());
				cityVO.setTimezone(cityInfo.getTz_en());
				result = JSON.toJSONString(cityVO);
			}
		}

		responseData = result;
		responseBody.close();

		return responseData;
	}

	/**
	 * Searches cities by the map's word and lowercased language and returns a JSON array of
	 * CityVO, one per parsed entry, in response order.
	 */
	public Object searchFromServer5(Map<String, String> map, long connectTimeOut, long readTimeOut) throws Exception {
		String word = map.get("word");
		String language = map.get("language");
		String requestUrl = null;
		String responseData = null;

		// 拼接url
		String languageStr = language.toLowerCase();
		StringBuilder sb = new StringBuilder();
		// The path is /search/{word}/{language}, with the word appended as given; unlike the other
		// requests, it has no .json.gz suffix.
		sb.append("/search/");
		sb.append(word);
		sb.append("/");
		sb.append(languageStr);

		requestUrl = sb.toString();

		ResponseBody responseBody = businessHttpRequest.getSdkData(I5_WEATHER_SEARCH_HOST, requestUrl, connectTimeOut,
				readTimeOut);

		// The search body is read as plain text, not gunzipped, and parsed as a JSON array of
		// CityInfoVO.
		List<CityInfoVO> cityInfoList = JSON.parseArray(responseBody.string(), CityInfoVO.class);

		List<CityVO> citiesVO = new ArrayList<CityVO>();
		// A null or empty parse result leaves the list empty, and it is serialized as [].
		if ((cityInfoList != null) && (!cityInfoList.isEmpty())) {
			for (CityInfoVO cityInfoVO : cityInfoList) {
				CityVO cityVO = new CityVO();
				cityVO.setCityName(cityInfoVO.getLn());
				cityVO.setCountryEnName(cityInfoVO.getCt_en());
				cityVO.setCountryName(cityInfoVO.getCt_ln());
				cityVO.setEnName(cityInfoVO.getEn());
				cityVO.setLocationKey(cityInfoVO.getLk());
				cityVO.setRegionEnName(cityInfoVO.getRg_en());
				cityVO.setRegionName(cityInfoVO.getRg_ln());
				cityVO.setSecondaryEnName(cityInfoVO.getAt_en());
				cityVO.setSecondaryName(cityInfoVO.getAt_ln());
				cityVO.setTimezone(cityInfoVO.getTz());

				citiesVO.add(cityVO);
			}
		}

		responseData = JSON.toJSONString(citiesVO);
		responseBody.close();

		return responseData;
	}
}
