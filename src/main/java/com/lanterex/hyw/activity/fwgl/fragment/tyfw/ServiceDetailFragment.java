/*
 * Shows one service order's details as read from the server. afterInitView takes the user and
 * order ids from the host ServiceOperationActivity and calls getServiceDetail, which fetches JSON
 * on a worker thread, stores it in json and posts REFRESH_VIEW. The handler then runs refreshView,
 * which parses that string and fills the basic fields, the file count, the operation history list
 * and an optional horizontal process timeline. Every error goes through sendErrorMessage to the
 * same handler and shows as a toast. Once a response has been parsed, each later return to
 * visibility repeats the fetch.
 */
package com.lanterex.hyw.activity.fwgl.fragment.tyfw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.ServiceOperationActivity;
import com.lanterex.hyw.activity.fwgl.adapter.HistoryAdapter;
import com.lanterex.hyw.activity.fwgl.bean.OperaHistoryBean;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.lanterex.hyw.activity.fwgl.view.TitleTextView;
import com.lanterex.hyw.net.khfw.TyfwHttp;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.filepicker.FilePickerDetailActivity;
import com.lanterex.hyw.view.timeline.ItemBean;
import com.lanterex.hyw.view.timeline.MyRecyclerAdapter;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailFragment extends BaseFragment {
	// 控件
	// 基本信息
	private TitleTextView ttv_Name, ttv_depart, ttv_time;
	// 保修信息
	private TextView tv_place, tv_floor;
	private EditText et_room, et_instructions;
	// 其他信息
	private TitleTextView ttv_file;
	// 保修状态历史
	private ScrollListView slv_listView;

	private RecyclerView schedule;
	private MyRecyclerAdapter sAdapter;
	// 评星评价
	private RatingBar serviceStar;
	private EditText serviceEvaluate;
	private LinearLayout layout_star;
	// 数据来源
	private String json = "";
	// 声明Activity
	private ServiceOperationActivity activity;
	// 基本参数
	private String tyfwId = "";
	private String userId;
	/**
	 * Stays false until refreshView has parsed a result code, so setUserVisibleHint does not fetch
	 * before the first load started from initView.
	 */
	private boolean hasLoad = false;
	// 基本信息
	private String applyName, departmentName, applyTime;
	// 保修信息
	private int place, floor;
	private String room, instructions;
	// 其他信息
	private ArrayList<FilePickerBean> fileBeanList;
	// 保修状态历史
	private JSONArray operation;
	// 文件
	private JSONArray fileList;
	// 星级评价
	private int star = -1;
	private String evaluate = "";
	/**
	 * Message codes the handler dispatches on: 101 shows msg.obj as a toast, and 202 re-renders
	 * the views from json.
	 */
	private static final int ERROR_MESSAGE = 101;
	private static final int REFRESH_VIEW = 202;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tyfw_apply_detail;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		ttv_Name = (TitleTextView) view.findViewById(R.id.tyfw_sq_user);
		ttv_depart = (TitleTextView) view.findViewById(R.id.tyfw_sq_depart);
		ttv_time = (TitleTextView) view.findViewById(R.id.tyfw_sq_time);

		tv_place = (TextView) view.findViewById(R.id.tyfw_sq_place);
		tv_floor = (TextView) view.findViewById(R.id.tyfw_sq_floor);
		et_room = (EditText) view.findViewById(R.id.tyfw_sq_room);
		et_instructions = (EditText) view.findViewById(R.id.tyfw_sq_content);

		ttv_file = (TitleTextView) view.findViewById(R.id.tyfw_sq_fj);
		ttv_file.setBackground();
		slv_listView = (ScrollListView) view.findViewById(R.id.tyfw_sq_history_lv);
		schedule = (RecyclerView) view.findViewById(R.id.schedule);
		//评分
		serviceStar= (RatingBar) view.findViewById(R.id.rating_bar);
		serviceEvaluate= (EditText) view.findViewById(R.id.evaluate);
		layout_star= (LinearLayout) view.findViewById(R.id.layout_star);
		// 水平布局
		LinearLayoutManager llm = new LinearLayoutManager(getContext());
		// One row, so the processStates timeline bound in bindProcessLine runs sideways rather
		// than down.
		llm.setOrientation(LinearLayoutManager.HORIZONTAL);
		schedule.setLayoutManager(llm);
		// Runs only after every view is found, because the fetch it starts ends by writing into
		// those views.
		afterInitView();
	}

	private void afterInitView() {
		fileBeanList = new ArrayList<>();
		// The host must be a ServiceOperationActivity; any other host makes this cast throw
		// ClassCastException.
		activity = (ServiceOperationActivity) getActivity();
		userId = activity.getUserId_2();
		tyfwId = activity.getTyfwId();
		
		getServiceDetail();

	}
	/**
	 * An adapter is set only for a non-empty list, so an empty processStates array leaves any
	 * earlier adapter in place.
	 */
	private void bindProcessLine(List<ItemBean> mData) {
		if (mData != null && mData.size() > 0) {
			sAdapter = new MyRecyclerAdapter(mData, getActivity());
			schedule.setAdapter(sAdapter);
		}
	}
	// 获取服务详情
	private void getServiceDetail() {
		// The request runs off the UI thread, and results reach the widgets only by way of the
		// handler.
		new Thread(new Runnable() {

			@Override
			public void run() {

				activity.showLoading();
				String line = TyfwHttp.getTyfwDetail(getContext(), userId, tyfwId);
				activity.dismissLoading();

				// An empty reply and the literal "exception" both count as network failure; json
				// keeps its previous value and no refresh is posted.
				if (line.equals("exception") || TextUtils.isEmpty(line)) {
					sendErrorMessage("网络异常: 获取服务详情");
					return;
				}

				// The reply is kept in the field, not in the message, so refreshView always parses
				// the latest stored response.
				json = line;
				handler.sendEmptyMessage(REFRESH_VIEW);
			}
		}).start();
	}

	// 刷新界面
	private void refreshView() {
		// A missing key or wrong type anywhere in the success branch throws JSONException. That
		// skips the rest of the binding and the hasLoad update, and a parse-error toast is shown.
		try {

			JSONObject obj = new JSONObject(json);
			int result = obj.getInt("result");
			switch (result) {
			// Code 1 is the only one that binds data; 200, 100 and 201 toast a message, and any
			// other code does nothing.
			case 1:
				// 基本信息
				applyName = obj.getString("applyName");
				departmentName = obj.getString("departmentName");
				applyTime = obj.getString("applyTime");
				// 保修信息
				place = obj.getInt("place");
				floor = obj.getInt("floor");
				room = obj.getString("room");
				instructions = obj.getString("instructions");
				// 保修状态历史
				operation = obj.getJSONArray("operation");
				// 文件
				fileList = obj.getJSONArray("fileList");

				// star and evaluation are optional keys; if star never arrives the field stays at
				// -1 and layout_star stays hidden.
				if (obj.has("star")) {
					star = obj.getInt("star");
				}
				if (obj.has("evaluation")) {
					evaluate = obj.getString("evaluation");
				}
				// 数据绑定
				String[] places = activity.getResources().getStringArray(R.array.bsbx_gzdd);
				String[] floors = activity.getResources().getStringArray(R.array.bsbx_gzlc);
				ttv_Name.setContent(applyName);
				ttv_depart.setContent(departmentName);
				ttv_time.setContent(applyTime);
				// place and floor are 1-based. For example, place 1 shows places[0], the first
				// entry of R.array.bsbx_gzdd.
				tv_place.setText(places[place - 1]);
				tv_floor.setText(floors[floor - 1]);

				et_room.setText(room);
				et_instructions.setText(instructions);
				//评分
				if (star != -1){
					layout_star.setVisibility(View.VISIBLE);
					serviceStar.setProgress(star);
					serviceEvaluate.setText(evaluate);
				}

				// 文件列表
				if (fileList != null) {
					// Cleared first so that a re-fetch on becoming visible replaces the files
					// instead of appending duplicates.
					fileBeanList.clear();
					for (int i = 0; i < fileList.length(); i++) {
						JSONObject obj_i = fileList.getJSONObject(i);
						String fileName = obj_i.getString("fileName");
						String fileUrl = obj_i.getString("fileUrl");
						Long fileSize = obj_i.getLong("fileSize");
						FilePickerBean bean = new FilePickerBean();
						bean.setName(fileName);
						bean.setUrl(fileUrl);
						bean.setSize(fileSize);
						fileBeanList.add(bean);
					}
				}
				// Set even with no files, which gives 共(0)个.
				ttv_file.setContent("共(" + fileBeanList.size() + ")个");
				// The listener reads the fileBeanList field at click time, so after a reload it
				// opens the current list.
				ttv_file.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						lookFiles(fileBeanList);
					}
				});

				// 状态历史
				JSONArray operaArray = operation;
				List<OperaHistoryBean> operaList = new ArrayList<>();
				// Each history entry must carry operator, operationContent, remark and time, or
				// the whole refresh stops with a parse error.
				for (int i = 0; i < operaArray.length(); i++) {
					JSONObject obj_i = operaArray.getJSONObject(i);
					String operator = obj_i.getString("operator");
					String operationContent = obj_i.getString("operationContent");
					String remark = obj_i.getString("remark");
					String time = obj_i.getString("time");
					operaList.add(new OperaHistoryBean(operator, operationContent, remark, time));
				}
				slv_listView.setAdapter(new HistoryAdapter(activity, operaList));

				// processStates is optional; without it the timeline keeps whatever adapter it
				// had.
				if (obj.has("processStates")) {
					JSONArray processStates = obj.getJSONArray("processStates");
					List<ItemBean> mData = new ArrayList<>();
					for (int i = 0; i < processStates.length(); i++) {
						JSONObject obj2 = processStates.getJSONObject(i);
						String name = obj2.getString("name");
						int statu = obj2.getInt("statu");
						mData.add(new ItemBean(statu, name));
					}
					bindProcessLine(mData);
				}
				break;
			case 200:
				sendErrorMessage("缺少参数");
				break;
			case 100:
				sendErrorMessage("此特约服务单不存在");
				break;
			case 201:
				sendErrorMessage("服务器报错");
				break;
			default:
				break;
			}

			// Reached for every parsed result code, error codes included, so later visibility
			// changes fetch again.
			hasLoad = true;
		} catch (JSONException e) {
			sendErrorMessage("数据解析错误");
			e.printStackTrace();
		}

	}
	/**
	 * putParcelableArrayListExtra accepts the list because FilePickerBean is Parcelable; the
	 * detail screen reads it under "files".
	 */
	public void lookFiles(ArrayList<FilePickerBean> beans){
		Intent intent =new Intent(getActivity(), FilePickerDetailActivity.class);
		intent.putParcelableArrayListExtra("files", beans);
		startActivity(intent);		
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 已加载过时，重新可见则刷新数据
		if (isVisibleToUser && hasLoad){
			getServiceDetail();
		}
	}

	// 提示信息
	private void sendErrorMessage(String mes) {
		// Message.obtain reuses a pooled Message; the text travels in obj until handleMessage
		// toasts it.
		Message message = Message.obtain();
		message.what = ERROR_MESSAGE;
		message.obj = mes;
		handler.sendMessage(message);
	}

	/**
	 * Built with the no-argument constructor, so it delivers on the looper of the thread that
	 * created the fragment; both refreshView and the toasts run there.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == REFRESH_VIEW)
				refreshView();
			if (msg.what == ERROR_MESSAGE)
				ToastUtil.getInstance(getContext()).showToast(msg.obj.toString());
		}
	};
}
