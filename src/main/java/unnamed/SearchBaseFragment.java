package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of a search page (a DC): the search box with its clear and search buttons, and the
 * results list. A search goes to the manager as message 102 (arg1 the page, obj the key); the key
 * is the text typed, or when nothing is typed the recommended key the box's hint shows (kept
 * under R.id.tag_search_recommend on searchTagView). Scrolling to the end asks for the next page
 * while canLoadMore. Subclasses make the list (initRecyclerView) and take the results (setData).
 */
public abstract class SearchBaseFragment<T> extends DCBase implements TextWatcher {
    public static final int MSG_SEARCH = 102;

    public final List<T> dataList = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public EditText searchInput;
    public View searchButton;
    public View clearButton;
    /** Holds the key of the last search and, under R.id.tag_search_recommend, the recommended one. */
    public View searchTagView;
    public EmptyViewHelper emptyView;
    /** The next page of the current key to ask for. */
    public int pageIndex = 1;
    /** The key the shown results were searched with. */
    public String key = "";

    public SearchBaseFragment(LiveManager manager, LayoutInflater inflater, ViewGroup rootView) {
        super(manager);
        view = inflater.inflate(R.layout.fragment_search_user, rootView, false);
        recyclerView = view.findViewById(R.id.recyclerCommon);
        searchInput = view.findViewById(R.id.search_input);
        searchButton = view.findViewById(R.id.search_go);
        clearButton = view.findViewById(R.id.search_clear);
        searchTagView = view.findViewById(R.id.search_bar);
        emptyView = new EmptyViewHelper(view, manager).setEmptyText(R.string.search_empty).attachTo(recyclerView);
        initRecyclerView();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView list, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                        && canLoadMore()) {
                    manager.obtainMessage(MSG_SEARCH, pageIndex, 0, key).sendToTarget();
                }
            }
        });
        initSearch();
    }

    public abstract void initRecyclerView();

    public abstract void setData(List<T> data);

    /** Records a key searched; pages that keep a history override it. */
    public void addSearchHistory(String content) {
    }

    public void initSearch() {
        searchInput.setHint(R.string.search_hint);
        searchInput.addTextChangedListener(this);
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search();
                return true;
            }
            return false;
        });
        searchButton.setOnClickListener(v -> search());
        clearButton.setOnClickListener(v -> searchInput.setText(""));
    }

    /** Searches the key typed (else the recommended one) from its first page. */
    public void search() {
        String typed = searchInput.getText().toString().trim();
        Object recommended = searchTagView.getTag(R.id.tag_search_recommend);
        String searchKey = !TextUtils.isEmpty(typed) ? typed : recommended == null ? "" : recommended.toString();
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        hideKeyboard();
        addSearchHistory(searchKey);
        clearData();
        key = searchKey;
        manager.obtainMessage(MSG_SEARCH, pageIndex, 0, searchKey).sendToTarget();
    }

    /** A further page may be asked for: the last page asked came back with rows. */
    public boolean canLoadMore() {
        return pageIndex > 1 && !TextUtils.isEmpty(key);
    }

    public void clearData() {
        dataList.clear();
        pageIndex = 1;
        key = "";
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        emptyView.hideEmpty();
    }

    public int getDimensionPixelSize(int resId) {
        return manager.getDimenForPixSize(resId);
    }

    public void showKeyboard(View input) {
        InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** Something typed: it may be searched and cleared. */
    @Override
    public void afterTextChanged(Editable s) {
        searchButton.setEnabled(true);
        clearButton.setVisibility(View.VISIBLE);
    }
}
