/*
 * Handles the reply to a slide download API request. It maps HTTP codes and the JSON body to a
 * status code and message, can store raw replies in the shared DownloadCache, and on success
 * drives a SlideDownloadActivity from values held in the data map. That success path resolves the
 * slide folder, registers per-page streaming items with the application's ViewerDownloadManager,
 * builds file download tasks for missing resources, fonts and the slide file, and queues them on
 * the DownloadManager. getCacheStatus can replay a stored reply through handleResponse before any
 * network call.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.podotree.FieldNamingPolicy;
import com.google.gson.podotree.Gson;
import com.google.gson.podotree.GsonBuilder;
import com.google.gson.podotree.JsonElement;
import com.google.gson.podotree.JsonObject;
import com.google.gson.podotree.JsonParser;
import com.kakao.page.partner.EditorGlobalApplication;
import com.kakao.page.partner.R;
import com.kakao.page.partner.app.SlideDownloadActivity;
import com.solronor.common.streaming.model.KSStreamingMetaData;
import com.solronor.kakaoslide.api.KSlideAPIStatusCode;
import com.solronor.kakaoslide.api.model.KSlideDownloadMetaData;
import com.solronor.kakaoslide.common.GlobalApplication;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ApiRequest2 {

	/**
	 * The constructor replaces this task's listener with handler; the task's url is the fallback
	 * cache key.
	 */
	public FileDownloadTask task;
	public ResponseListener listener;
	/**
	 * Wraps this request and is set as the task's listener, so task results come back through it.
	 */
	public ResponseHolder handler;
	public KSlideAPIStatusCode statusCode;
	/**
	 * Starts as an empty HashMap. handleResponse reads it as a String-keyed map of slide values,
	 * and passes it to onError when the code is negative.
	 */
	public Object data;
	public String message;
	public Gson gson;
	public Date responseTime;
	
	/**
	 * When set, this is used as the cache key instead of the task URL.
	 */
	public String cacheKey;
	public boolean cacheEnabled;
	/**
	 * Milliseconds a stored reply stays valid; getCacheStatus drops an entry once its expiresAt is
	 * in the past.
	 */
	public long cacheTtl;
	public Application application;

	/**
	 * Caching stays off until a caller sets cacheEnabled. With a null task, no handler is
	 * attached, and getCacheKey returns null unless cacheKey is set.
	 */
	public ApiRequest2(FileDownloadTask task, ResponseListener listener, Application application) {
		super();
		this.listener = listener;
		this.task = task;
		handler = new ApiRequestHandler(this);
		if (this.task != null) {
			this.task.listener = handler;
		}
		this.application=application;
		data = new HashMap<String, Object>();
		cacheEnabled = false;
		cacheTtl = 3600000L; // 1시간
	}
	
	
	/**
	 * Returns the stored entry's status, or 2 when caching is off, nothing is stored, or the entry
	 * has expired. Status 1 replays the stored reply through handleResponse with code 300; since
	 * 300 is not 299, the entry is written again and its expiry moves out by another cacheTtl.
	 */
	public final int getCacheStatus() {
		if (cacheEnabled) {
			DownloadCache downloadCache = DownloadCache.getInstance();
			String cacheKey = getCacheKey();
			CacheEntry entry;
			// Lookup and expiry removal share the map's lock, so handleResponse cannot refill the
			// entry between the check and the remove.
			synchronized (downloadCache.entries) {
				entry = downloadCache.entries.get(cacheKey);
				// 만료된 캐시는 제거
				if (entry != null && entry.expiresAt < System.currentTimeMillis()) {
					downloadCache.entries.remove(cacheKey);
					entry = null;
				}
			}
			if (entry != null) {
				int cacheStatus = entry.status;
				if (cacheStatus == 1) {
					handleResponse(300, entry.response);
				}
				return cacheStatus;
			}
		}
		return 2;
	}

	
	/**
	 * A missing key gives defaultValue; a present value is read with getAsInt.
	 */
	public Integer getIntOrDefault(JsonObject jsonObject, String key, int defaultValue) {
		JsonElement jsonElement = jsonObject.get(key);
		if (jsonElement != null) {
			return jsonElement.getAsInt();
		} else {
			return defaultValue;
		}
	}
	
	/**
	 * Returns an empty string both for a missing key and when getAsString throws, for example on a
	 * JSON object or array.
	 */
	public String getStringOrEmpty(JsonObject jsonObject, String key) {
		JsonElement jsonElement = jsonObject.get(key);
		if (jsonElement != null) {
			try {
				return jsonElement.getAsString();
			} catch (Exception e) {
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * 503 and 404 map to fixed statuses and a null body maps to FAIL. Each reports onError and
	 * returns before any cache or JSON work. Every listener use casts it to SlideDownloadListener.
	 */
	public final void handleResponse(int statusCode, String response) {
		if (statusCode == 503) { // 서버 점검 중
			this.statusCode = KSlideAPIStatusCode.SERVER_MAINTENANCE;
			if (listener != null) {
				((SlideDownloadListener) listener).onError(this.statusCode.code, this.statusCode.message, null);
			}
			return;
		} else if (statusCode == 404) {
			this.statusCode = KSlideAPIStatusCode.API_NOT_FOUND;
			if (listener != null) {
				((SlideDownloadListener) listener).onError(this.statusCode.code, this.statusCode.message, null);
			}
			return;
		} else {
			if (response == null) {
				this.statusCode = KSlideAPIStatusCode.FAIL;
				if (listener != null) {
					((SlideDownloadListener) listener).onError(this.statusCode.code, this.statusCode.message, null);
				}
				return;
			}
		}

		// HTTP 코드 299 - 로컬 데이터 응답
		boolean isLocalData = false;
		// Code 299 marks local data, which is never written to the cache and gets isLocalData set
		// in the JSON before parseStatusCode sees it. Any other code reaching here is stored,
		// including 300 from a replay.
		if (statusCode == 299) {
			isLocalData = true;
		} else {
			if (cacheEnabled) {
				DownloadCache downloadCache = DownloadCache.getInstance();
				String cacheKey = getCacheKey();
				long cacheTtl = this.cacheTtl;
				// The entry is created under the map lock and filled while that lock is still
				// held. Readers holding the map lock therefore see the response, status 1 and
				// expiry together.
				synchronized(downloadCache.entries) {
					CacheEntry entry = downloadCache.entries.get(cacheKey);
					if (entry == null) {
						entry = new CacheEntry();
						downloadCache.put(cacheKey, entry);
					}
					synchronized(entry) {
						entry.response = response;
						// Status 1 is the value getCacheStatus treats as a replayable reply.
						entry.status = 1;
						entry.expiresAt = System.currentTimeMillis() + cacheTtl;
					}
				}
			}
		}

		JsonParser jsonParser = new JsonParser();
		int resultCode = KSlideAPIStatusCode.UNKNOWN.code;
		// Any throw here sets statusCode to FAIL and the message to UNKNOWN's text with a tag.
		// Causes include a non-object body, a missing result_code, or a throw from
		// parseStatusCode.
		try {
			JsonObject responseJson = jsonParser.parse(response).getAsJsonObject();
			JsonElement resultCodeElement = responseJson.get("result_code");
			resultCode = resultCodeElement.getAsInt();
			KSlideAPIStatusCode unknown = KSlideAPIStatusCode.UNKNOWN;
			KSlideAPIStatusCode[] values = KSlideAPIStatusCode.values();
			// Linear search over the enum: the first constant whose code equals result_code wins,
			// and UNKNOWN stays when none match.
			for (int i = 0, size = values.length; i < size; i++) {
				KSlideAPIStatusCode ksStatusCode = values[i];
				if (ksStatusCode.code == resultCode) {
					unknown = ksStatusCode;
					break;
				}
			}
			this.statusCode = unknown;
			JsonElement messageElement = responseJson.get("message");
			String convertedMessage = getGson().fromJson(messageElement, String.class);
			// A missing or JSON null message falls back to the status code's own text.
			if (convertedMessage != null) {
				this.message = convertedMessage;
			} else {
				this.message = this.statusCode.message;
			}
			// Only non-negative result codes read response_time. The toString call makes a missing
			// value throw, so such a reply ends in FAIL.
			if (resultCode >= 0) {
				JsonElement respTime = responseJson.get("response_time");
				this.responseTime = getGson().fromJson(respTime, Date.class);
				this.responseTime.toString();
			}
			if (isLocalData) {
				responseJson.addProperty("isLocalData", true);
			}
			// parseStatusCode gets the final say over the status chosen from result_code.
			this.statusCode = parseStatusCode(responseJson);
		} catch (Exception e) {
			this.statusCode = KSlideAPIStatusCode.FAIL;
			this.message = StringHelper.appendTwoStrings(new StringBuilder(), KSlideAPIStatusCode.UNKNOWN.message,
					"(파싱에러1)");
		} catch (Error e) {
			this.statusCode = KSlideAPIStatusCode.FAIL;
			this.message = StringHelper.appendTwoStrings(new StringBuilder(), KSlideAPIStatusCode.UNKNOWN.message,
					"(파싱에러2)");
		}
		// The shared UNKNOWN keeps its own code, so an unmatched reply is judged by its result_code.
		int code = this.statusCode == KSlideAPIStatusCode.UNKNOWN ? resultCode : this.statusCode.code;
		// Non-negative codes drive the activity; negative ones go to onError with the message and
		// the data map.
		if (code >= 0) {
			if (listener != null) {

				SlideDownloadListener downloadListener = (SlideDownloadListener) listener;
				SlideDownloadActivity activity = downloadListener.activity;
				// Keys absent from the map come out null. totalSize is unboxed on the download
				// path, and a null pageCount sends the streaming registration into its catch, so
				// that registration is skipped.
				Map<String, Object> extradata = (Map<String, Object>) this.data;

				// 받아 온 Data에서 필요한 데이터 정리
				final Double version = (Double) extradata.get("version");
				Double totalSize = (Double) extradata.get("totalSize");
				final Integer pageCount = (Integer) extradata.get("pageCount");
				final Integer downloadOption = (Integer) extradata.get("streamingBitMask");
				final KSlideDownloadMetaData slideData = (KSlideDownloadMetaData) extradata.get("slideData");
				activity.streamingMetaData = (KSStreamingMetaData[]) extradata.get("downloadList");
				final KSlideDownloadMetaData[] fontList = (KSlideDownloadMetaData[]) extradata.get("fontList");
				final String title = (String) extradata.get("title");
				activity.sourceKey = (String) extradata.get("slideId");
				final Date convertDate = (Date) extradata.get("convertDate");
				activity.contentName = (String) extradata.get("password");
				activity.contentType = (String) extradata.get("slideType");
				activity.drmKey = (String) extradata.get("drmKey");
				activity.title = title;
				activity.deviceKey = (String) extradata.get("decryptKey");
				activity.contentUrl = (String) extradata.get("contentUrl");
				activity.viewType = (String) extradata.get("talkViewerType");
				activity.episodeUrl = (String) extradata.get("endpointUrl");
				activity.drmTypeName = (String) extradata.get("drmType");
				activity.playerPath = (String) extradata.get("provider");
				activity.playerTitle = (String) extradata.get("token");
				activity.videoWidth = (Integer) extradata.get("width");
				activity.videoHeight = (Integer) extradata.get("height");

				StringHelper.newBuilderFrom("T:").append(activity.title).append(", SID:").append(activity.sourceKey)
						.append(", CDT:").append(convertDate).toString();

				// SD07 and SD08 open the viewer without needing sourceKey or convertDate. Every
				// other type needs both, or a generic error dialog is shown.
				if ("SD07".equals(activity.contentType)
						|| "SD08".equals(activity.contentType)) {
					activity.openViewer();
				} else if (activity.sourceKey != null && convertDate != null) {
					if ("SD06".equals(activity.contentType)) {
						activity.showErrorDialog("파트너앱에서는 VOD 작품 보기가 지원되지 않습니다.");
					} else {

						// If this throws, a generic error dialog is shown and nothing further runs.
						try {
							activity.downloadManager.filePath = activity.downloadManager.prepareDirectory(
									activity.downloadManager.getSlidePath(activity.sourceKey, convertDate));
						} catch (Exception e) {
							activity.showErrorDialog(null);
							return;
						}

						// A complete folder skips all download work below and opens the viewer
						// directly.
						boolean writeNoDrm = activity.downloadManager.isComplete(activity.downloadManager.filePath);

						activity.filePath = activity.downloadManager.filePath;

						// The timestamp gives each attempt its own temp folder, down to the
						// second. If the folder cannot be created, taskId is null and the tasks
						// below are added with that null taskId.
						SimpleDateFormat formatter = new SimpleDateFormat("HH_mm_ss_MM_dd_yyyy");
						Date currentTime = new Date();
						StringBuilder dTime = new StringBuilder(formatter.format(currentTime));
						String tempDirectory = activity.downloadManager.getBasePath() + "tmp/" + dTime;
						activity.downloadManager.tempPath = tempDirectory;
						activity.taskId = !activity.downloadManager.createDirectory(tempDirectory) ? null : tempDirectory;

						// 스트리밍 옵션이 있으면 페이지별 다운로드 목록을 등록
						if (downloadOption != null && !downloadOption.equals(0))
						{
							KSStreamingMetaData[] downloadList = activity.streamingMetaData;
							final String drmkey = activity.drmKey;

							try {
								ArrayList<DownloadItem> downloadItems = new ArrayList<>();
								// Slots run from 0 to pageCount inclusive because items are placed
								// by getNo(). For example, pageCount 3 gives four slots, and an
								// item with getNo() 4 throws, which abandons the whole
								// registration.
								for (int i = 0, count = pageCount + 1; i < count; i++) {
									downloadItems.add(i, new DownloadItem());
								}

								if (downloadList != null) {
									for (KSStreamingMetaData item : downloadList) {
										boolean isSuccess = false;
										// drm 크기가 있으면 크기까지 확인하고, 실패 시 이름으로 다시 확인
										if (item.getDrmsize() != null) {
											// The size check uses the getDrmsize() entry chosen by
											// getDrmtype(); if it fails, the name-only check below
											// decides.
											isSuccess = activity.downloadManager.hasFileWithSize(activity.sourceKey,
													convertDate, item.getName(),
													item.getDrmsize()[item.getDrmtype()]);
										}
										if (isSuccess) {
											item.setProgress(1);
										} else if (activity.downloadManager.hasFile(activity.sourceKey,
												convertDate, item.getName())) {
											item.setProgress(1);
										} else {
											item.setProgress(0);
										}
										DownloadItem itemList = downloadItems.get(item.getNo());
										itemList.metaDataList.add(item);
										itemList.updateProgress();
									}
								}
								GlobalApplication application = GlobalApplication.getInstance(activity.appContext);
								if (application != null) {
									ViewerDownloadManager viewerDownloadManager = application.networkManager;
									String sourceKey = activity.sourceKey;
									// An older list for the same slide is cleared before the new
									// one replaces it. Completion is then checked against items
									// already marked done.
									if (viewerDownloadManager.downloadItems.get(sourceKey) != null) {
										viewerDownloadManager.clearItems(sourceKey);
									}
									viewerDownloadManager.downloadItems.put(sourceKey, downloadItems);
									viewerDownloadManager.checkCompletion(sourceKey);
									application.networkManager.drmKey = drmkey;
								}
							} catch (Exception e) {
								// 실패 시 스트리밍 목록 등록을 건너뜀
							}

						}

						if (writeNoDrm) {
							activity.openViewer();
						} else {

							ArrayList<FileDownloadTask> addDownloadItemList = new ArrayList<FileDownloadTask>();
							ArrayList<KSlideDownloadMetaData> queueMetaList = new ArrayList<KSlideDownloadMetaData>();
							ArrayList<KSlideDownloadMetaData> nonemptyMetaList = new ArrayList<KSlideDownloadMetaData>();

							// A null streaming list adds no per-item tasks, leaving only fonts and
							// the slide file.
							for (KSStreamingMetaData item : activity.streamingMetaData != null
									? activity.streamingMetaData : new KSStreamingMetaData[0]) {
								boolean isUseTempNoRemove;
								// 다운로드 옵션 있으면
								if (downloadOption != null && !downloadOption.equals(0)) {
									EditorGlobalApplication editorApplication = EditorGlobalApplication.instance2;
									// 7: 지원하는 자원 타입 마스크
									if (ViewerDownloadManager.hasResourceType(7,
											KSlideDownloadMetaData.ResourceDataType.fromValue(item.getType()))
											&& ViewerDownloadManager.hasResourceType(downloadOption,
											KSlideDownloadMetaData.ResourceDataType.fromValue(item.getType()))) {

										// By Java precedence this reads as "not SD01, or neither
										// audio nor video". For other content types every masked
										// item is skipped; for SD01 only audio and video are
										// fetched, with .MS4 names replaced and the size
										// recomputed.
										if (!"SD01".equals(activity.contentType)
												|| !KSlideDownloadMetaData.ResourceDataType.AUDIO.equals(
														KSlideDownloadMetaData.ResourceDataType.fromValue(item.getType()))
												&& !KSlideDownloadMetaData.ResourceDataType.VIDEO.equals(
														KSlideDownloadMetaData.ResourceDataType.fromValue(item.getType()))) {
											// 스트리밍 대상은 용량에서 제외하고 다운로드하지 않음
											totalSize = totalSize - item.size;
											isUseTempNoRemove = false;
										} else {
											if (item.getName().endsWith(".MS4")) {
												item.setName(ViewerDownloadManager.getMediaName(item));
											}

											// Swapping the listed size for the recomputed one
											// keeps totalSize equal to what will be fetched. For
											// example, listed 100 and recomputed 80 lower
											// totalSize by 20.
											totalSize -= item.size;
											item.setSize((double) ViewerDownloadManager.getFileSize(item, 3));
											totalSize = totalSize + item.size;
											isUseTempNoRemove = true;
										}
									} else {
										isUseTempNoRemove = true;
									}
								} else {
									isUseTempNoRemove = true;
								}

								if (isUseTempNoRemove) {

									if (activity.downloadManager.hasFile(activity.sourceKey, convertDate,
											item.getName())) {
										item.setProgress(1); // 다운로드 완료
										// Items already on disk are marked done and appended after
										// all queued items, so queueMetaList holds pending entries
										// first.
										nonemptyMetaList.add(item);
									} else {
										SlideDownloadActivity.addDownloadItem(activity, addDownloadItemList, item,
												activity.taskId);
										SlideDownloadActivity.queueMetaData(activity, queueMetaList, item);
									}
								}
							}
							final String path = activity.downloadManager.getFontPath(activity.appContext);
							if (fontList != null) { // FONT 대상 리스트 추가
								for (KSlideDownloadMetaData item : fontList) {
									String fontName = item.name;
									long fontSize = item.size.longValue();
									// font 경로 + font 이름
									File fontFile = new File(activity.downloadManager.getFontPath(activity.appContext)
											+ "/" + fontName);
									// A font counts as present only when its file length equals
									// the listed size; it is then taken out of totalSize.
									if (fontFile.exists() && fontFile.length() == fontSize) {
										item.setProgress(1); // 다운로드 완료
										totalSize -= item.size;
									} else {
										SlideDownloadActivity.addDownloadItem(activity, addDownloadItemList, item,
												path);
										SlideDownloadActivity.queueMetaData(activity, queueMetaList, item);
									}
								}
							}
							// The slide file is always queued, after the resources and fonts.
							SlideDownloadActivity.addDownloadItem(activity, addDownloadItemList, slideData,
									activity.taskId);
							SlideDownloadActivity.queueMetaData(activity, queueMetaList, slideData);
							queueMetaList.addAll(nonemptyMetaList);

							DownloadProgressListener downloadProgressListener = new DownloadProgressListener(
									activity.appContext, activity.taskId, activity, totalSize, queueMetaList,
									addDownloadItemList, activity.contentName, activity.drmKey,
									activity.sourceKey);

							final String queueKey = activity.downloadKey;

							// Each task's key is downloadKey, then "_", then its index. The same
							// index gives the same key on a later attempt, which lets that attempt
							// find a request still in flight.
							activity.pendingKeys = new String[addDownloadItemList.size()];
							for (int i = 0, count = addDownloadItemList.size(); i < count; i++) {
								FileDownloadTask item = addDownloadItemList.get(i);
								String itemKey = queueKey + "_" + i;

								DownloadRequest itemReq = DownloadManager.getInstance().getRequest(itemKey);

								// A request still running under this key keeps running and only
								// gets the new progress listener; the new task is not queued.
								if (itemReq != null && !itemReq.isDone()) {
									itemReq = DownloadManager.getInstance().getRequest(itemKey);
									if (itemReq != null) {
										itemReq.setListener(downloadProgressListener);
									}
								} else {
									DownloadManager dm = DownloadManager.getInstance();
									Map<String, WeakReference<? extends DownloadRequest>> dmtask = dm.getRequestMap("KS_EDITOR_DOWNLOAD");
									// Finished or missing requests are cleaned up first. If the
									// key survives cleanUp, its request gets the listener;
									// otherwise the task is queued on the lazily created
									// KS_EDITOR_DOWNLOAD queue and tracked by a weak reference.
									dm.cleanUp("KS_EDITOR_DOWNLOAD", itemKey);
									if (dmtask.containsKey(itemKey)) {
										itemReq = dm.getRequest(itemKey);
										if (itemReq != null) {
											itemReq.setListener(downloadProgressListener);
										}
									} else {
										"KS_EDITOR_DOWNLOAD".toString();
										itemKey.toString();
										ThreadedMessageQueue rootTaskQueue =
												dm.queues.get("KS_EDITOR_DOWNLOAD");
										if (rootTaskQueue == null) {
											rootTaskQueue = new ThreadedMessageQueue();
											dm.queues.put("KS_EDITOR_DOWNLOAD", rootTaskQueue);
										}
										rootTaskQueue.enqueue(item);
										dmtask.put(itemKey,
												new WeakReference<FileDownloadTask>(item));
									}
								}

								// Set on every task, whether or not it was queued here.
								item.listener = downloadProgressListener;
								activity.pendingKeys[i] = itemKey;
							}

							String log = "";
							// 1048576 is the byte count of one MiB. For example, 2097152 gives
							// 2.0MB, 2048 gives 2.0KB, and 50 gives 50.0byte because the Double is
							// concatenated as is; zero or less leaves the log empty.
							if (totalSize >= 1048576.0) {
								log = StringHelper
										.newBuilderFrom("\nPage Size: ")
										.append(String.format("%.1fMB", totalSize / 1048576.0))
										.toString();
							} else if (totalSize > 102.4) {
								log = StringHelper
										.newBuilderFrom("\nPage Size: ")
										.append(String.format("%.1fKB", totalSize / 1024.0))
										.toString();
							} else if (totalSize > 0) {
								log = "\nPage Size: " + totalSize + "byte";
							}

							boolean isConn = false;
							ConnectivityManager connectivityManager =
									(ConnectivityManager) GlobalApplication.getAppContext()
											.getSystemService(Context.CONNECTIVITY_SERVICE);
							if (connectivityManager != null) {
								NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
								// Only an available Wi-Fi network that is connected or connecting
								// counts. Any other network type shows the connection alert
								// instead of the downloading text.
								if ((activeNetwork != null && activeNetwork.isAvailable())
										&& (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
										&& (activeNetwork.getState() == NetworkInfo.State.CONNECTED
										|| activeNetwork
										.getState() == NetworkInfo.State.CONNECTING)) {
									isConn = true;
								}
							}

							if (!isConn) {
								activity.statusTextView.setText(activity.appContext
										.getResources().getString(R.string.internet_connection_alert) + log);
							} else {
								activity.statusTextView.setText(activity.appContext.getResources()
										.getString(R.string.now_downloading) + log);
							}
						}
					}
				} else {
					activity.showErrorDialog(null);
				}
			}
		} else {
			if (listener != null) {
				((SlideDownloadListener) listener).onError(code, this.message, this.data);
			}
		}
	}

	/**
	 * An explicit cacheKey wins, then the task URL; with neither set, this returns null.
	 */
	public final String getCacheKey() {
		if (cacheKey != null) {
			return cacheKey;
		} else if(task != null){
			return task.url.toString();
		} else { return null; }
	}
	

	/**
	 * Gson 객체를 반환한다.
	 * 
	 * @return Gson
	 */
	public Gson getGson() {
		if (gson == null) {
			// SnakeCase 필드명 정책과 서울 시간대 날짜 형식을 사용한다.
			gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
					.setDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA, TimeZone.getTimeZone("Asia/Seoul")).create();
		}
		return gson;
	}

	/**
	 * 응답 JSON에 맞는 KSlideAPIStatusCode를 반환한다. 서브클래스에서 구현한다.
	 *
	 * @param jsonObject
	 * @return
	 */
	public KSlideAPIStatusCode parseStatusCode(JsonObject jsonObject) {
		throw null;
	}
}
