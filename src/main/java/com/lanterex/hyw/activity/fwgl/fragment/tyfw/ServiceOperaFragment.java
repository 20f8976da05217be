/*
 * Shows the one action panel that the current user may use on a service order, then submits that
 * panel. initData copies the user id, user type, state and order id from the host
 * ServiceOperationActivity. afterInitView reveals the rating panel for state 0. For state 1 it
 * shows either the review-and-assign panel for type "13", which also loads the assignee list, or
 * the execution panel for "08"/"09". commit routes the button press the same way to end,
 * assignService or dealService, which call TyfwHttp on worker threads. dealResult then handles the
 * reply.
 */
package com.lanterex.hyw.activity.fwgl.fragment.tyfw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.ServiceOperationActivity;
import com.lanterex.hyw.net.DepartmentHttp;
import com.lanterex.hyw.net.khfw.TyfwHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceOperaFragment extends BaseFragment {
	// 控件
	// 审核
	private View layout_shfp;
	// 执行
	private View layout_zx;
	// 完成
	private View layout_wc;
	// 通用控件
	private Button bt_commit;
	// 审核属性
	private MultiDialogView sh_zxr;
	private RadioGroup sh_group;
	private EditText sh_content;
	// 执行属性
	private EditText zx_content, zx_remark;
	// 完成属性
	private RatingBar ratingBar;
	private EditText wc_evaluate;
	// 通用属性
	// 声明Activity
	private ServiceOperationActivity activity;
	// 基本属性
	private String tyfwId = "";
	/**
	 * Stays -1 until initData runs; any value other than 0 or 1 shows no panel and makes commit do
	 * nothing.
	 */
	private int state = -1;
	// 请求网络的属性
	private String userId, userType;
	/**
	 * -1 means no review choice has been made; assignService sets 1 for pass or 0 for reject, and
	 * will not submit while the value is -1.
	 */
	private int approve = -1;
	// 选择分配人属性
	private List<String> zxrIds;
	private List<MultiDialogBean> peopleDatas;
	private static final int ERROR_MESSAGE = 101;

	@Override
	protected int getLayoutId() {

		return R.layout.fragment_tyfw_operation;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		// Must run before afterInitView, which branches on state and userType.
		initData();
		layout_shfp = view.findViewById(R.id.tyfw_layout_shfp);
		layout_zx = view.findViewById(R.id.tyfw_layout_zx);
		layout_wc = view.findViewById(R.id.tyfw_layout_wc);

		bt_commit = (Button) view.findViewById(R.id.tyfw_opera_commit);

		sh_zxr = (MultiDialogView) view.findViewById(R.id.tyfw_sh_zxr);
		sh_group = (RadioGroup) view.findViewById(R.id.tyfw_sh_group);
		sh_content = (EditText) view.findViewById(R.id.tyfw_sh_et_content);

		zx_content = (EditText) view.findViewById(R.id.tyfw_zx_et_content);
		zx_remark = (EditText) view.findViewById(R.id.tyfw_zx_et_remark);

		ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
		wc_evaluate = (EditText) view.findViewById(R.id.evaluate);
		afterInitView();
	}

	private void initData() {
		activity = (ServiceOperationActivity) getActivity();
		userId = activity.getUserId_2();
		userType = activity.getUserType();
		state = activity.getState();
		tyfwId = activity.getTyfwId();

		peopleDatas = new ArrayList<>();
		zxrIds = new ArrayList<>();
	}

	private void afterInitView() {

		if (state == 0) {
			// 状态为0时显示完成(评价)界面
			Logger.e("我的深情,执行闭环");
			layout_wc.setVisibility(View.VISIBLE);
		} else if (state == 1) {
			// userType must be non-null here, because a switch on a null String throws
			// NullPointerException.
			switch (userType) {
			case "13":
				Logger.e("13分检员");
				layout_shfp.setVisibility(View.VISIBLE);
				// 获取执行人列表
				getPeople();
				break;
			// Types 08 and 09 share the execution panel.
			case "08":
			case "09":
				Logger.e("09维护技术员");
				layout_zx.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}

		bt_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				commit();
			}
		});

		sh_zxr.setTitle("选择执行人");
	}

	// 获取执行人相关
	private void getPeople() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				activity.showLoading();
				String line = DepartmentHttp.postDepartmentUser(getContext(), userId);
				activity.dismissLoading();
				// Only the "exception" marker counts as a network error here; an empty reply goes
				// on to new JSONObject, which throws, and a parse-error toast is shown.
				if (line.equals("exception")) {
					sendErrorMessage("网络错误: 获取执行人列表");
					return;
				}

				try {
					JSONObject obj = new JSONObject(line);
					int result = obj.getInt("result");
					switch (result) {
					case 1:
						// Cleared first so that loading again does not duplicate the options.
						peopleDatas.clear();
						JSONArray jsonArray = obj.getJSONArray("deparmentUsers");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj_i = jsonArray.getJSONObject(i);
							String id = obj_i.getString("userId");
							String name = obj_i.getString("name");
							MultiDialogBean bean = new MultiDialogBean();
							bean.setName(name);
							bean.setValue(id);
							peopleDatas.add(bean);
							// Called inside the loop with the growing list, so the last call holds
							// every entry; an empty array never calls it.
							sh_zxr.setDataList(peopleDatas);
						}
						break;
					case 100:
						sendErrorMessage("没有数据");
						break;
					case 200:
						sendErrorMessage("缺少参数");
						break;
					case 201:
						sendErrorMessage("服务器报错");
						break;

					default:
						break;
					}
				} catch (JSONException e) {
					sendErrorMessage("数据解析错误");
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * Follows the same state and userType branches as afterInitView, so the button submits the
	 * panel that is on screen.
	 */
	private void commit() {
		Logger.e("点击了提交");
		if (state == 0) {
			end();
		} else if (state == 1) {
			switch (userType) {
			case "13":
				assignService();
				break;
			case "08":
			case "09":
				dealService();
				break;
			default:
				break;
			}
		}
	}

	// 指派服务单
	private void assignService() {
		// 审核结果
		int checkId = sh_group.getCheckedRadioButtonId();
		if (checkId == R.id.tyfw_sh_bt_yes) {
			approve = 1;
		} else if (checkId == R.id.tyfw_sh_bt_no) {
			approve = 0;
		}
		// 执行人
		zxrIds.clear();
		List<MultiDialogBean> results;
		results = sh_zxr.getCheckedOptions();
		for (MultiDialogBean bean : results) {
			zxrIds.add((String) bean.getValue());
		}

		// 审核意见
		final String content = sh_content.getText().toString().trim();
		// The checks run in order: a choice, then a comment, then an assignee only when passing.
		// For example, a rejection with a comment and no assignee is sent, but a pass with no
		// assignee is refused.
		if (approve == -1) {
			sendErrorMessage("审核结果为必选项");
			return;
		}
		if(TextUtils.isEmpty(content)){
			sendErrorMessage("审核意见为必填项");
			return;
		}
		if (approve == 1 && zxrIds.size() == 0) {
			sendErrorMessage("通过审核必须选择执行人");
			return;
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				activity.showLoading();
				String line = TyfwHttp.assignService(getContext(), userId, tyfwId, approve, zxrIds, content);
				// dealResult dismisses the loading indicator shown above, whatever the reply.
				dealResult(line);
			}
		}).start();
	}

	// 处理特约服务单
	private void dealService() {
		// 执行内容
		final String content = zx_content.getText().toString().trim();
		// 备注
		final String remark = zx_remark.getText().toString().trim();
		// Only the execution content is required; remark may be empty.
		if (TextUtils.isEmpty(content)) {
			sendErrorMessage("执行内容是必填项");
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				activity.showLoading();
				String line = TyfwHttp.dealService(getContext(), userId, tyfwId, content, remark);
				dealResult(line);
			}
		}).start();
	}

	// 关闭特约服务单
	private void end() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// A progress of 0 means no star was chosen, so no request is sent.
				if (ratingBar.getProgress() == 0) {
					sendErrorMessage("请填写星级评价");
					return;
				}
				activity.showLoading();
				String content = wc_evaluate.getText().toString().trim();
				String line = TyfwHttp.endService(getContext(), userId, tyfwId, ratingBar.getProgress(), content);
				dealResult(line);
			}
		}).start();
	}

	// 网络结果处理
	protected void dealResult(final String line) {
		// Called on the worker thread, before the host check, so the indicator is dismissed even
		// when the fragment has detached.
		activity.dismissLoading();

		Activity host = getActivity();
		// With no host the reply is dropped, and no toast is shown.
		if (host == null) {
			return;
		}
		host.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (line.equals("exception")) {
					sendErrorMessage("网络异常: 结果处理");
					return;
				}

				try {
					JSONObject obj = new JSONObject(line);
					int result = obj.getInt("result");
					switch (result) {
					case 1:
						// On success it leaves through the host's onKeyBackDown, then starts a new
						// ServiceOperationActivity with this order id as WORK_ID and WORK_TYPE 2.
						activity.onKeyBackDown();
						// 跳转到最初始界面
						Intent intent = new Intent(getContext(), ServiceOperationActivity.class);
						// 传递信息
						Bundle bundle = new Bundle();
						bundle.putString("WORK_ID", tyfwId);
						bundle.putInt("WORK_TYPE", 2);
						intent.putExtras(bundle);

						startActivity(intent);
				
						sendErrorMessage("操作成功");
						break;
					case 100:
						sendErrorMessage("没有此用户");
						break;
					case 200:
						sendErrorMessage("缺少参数");
						break;
					case 201:
						sendErrorMessage("服务器报错");
						break;
					default:
						break;
					}

				} catch (JSONException e) {
					sendErrorMessage("数据解析错误");
					e.printStackTrace();
				}

			}
		});
	}

	// 提示信息
	public void sendErrorMessage(String mes) {
		// Callable from worker threads and from the UI thread alike, since the handler does the
		// toast on its own looper.
		Message message = Message.obtain();
		message.what = ERROR_MESSAGE;
		message.obj = mes;
		handler.sendMessage(message);
	}

	/**
	 * Handles only code 101; any other message is ignored.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == ERROR_MESSAGE)
				ToastUtil.getInstance(getContext()).showToast(msg.obj.toString());
		}
	};

}
