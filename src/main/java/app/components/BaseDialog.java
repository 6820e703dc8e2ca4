package app.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

/**
 * A dialog drawn over its host's root view. With a layout, the layout is inflated as root into a
 * dimmed container that closes the dialog when tapped; sheets make their own container and inflate
 * the layout into it through createSheet. Once laid out the dialog gets onGlobalLayout and
 * onItemBound, once. It is presented in the app's DialogManager slot, so back closes it.
 */
public abstract class BaseDialog<DM extends DialogModel> extends DialogRequest implements DialogItem, ViewTreeObserver.OnGlobalLayoutListener {
    public final DialogHost host;
    /** The launcher scope of a dialog made with one, else null. */
    public final LauncherScope owner;
    public final DM args;
    public final LayoutInflater layoutInflater;
    public final int layoutRes;
    public ViewGroup root;
    public View contentView;
    public boolean dismissed;
    private ViewGroup container;

    protected BaseDialog(DialogHost host, DM args) {
        this(host, null, args, 0);
    }

    protected BaseDialog(LauncherScope owner, DM args, int layoutRes) {
        this(owner, owner, args, layoutRes);
    }

    private BaseDialog(DialogHost host, LauncherScope owner, DM args, int layoutRes) {
        super(host.getRootLayout().getContext());
        this.host = host;
        this.owner = owner;
        this.args = args;
        this.layoutRes = layoutRes;
        ViewGroup rootView = host.getRootLayout();
        Context context = rootView.getContext();
        layoutInflater = LayoutInflater.from(context);
        if (layoutRes != 0) {
            container = (ViewGroup) layoutInflater.inflate(R.layout.dialog_background_dimm, rootView, false);
            root = (ViewGroup) layoutInflater.inflate(layoutRes, container, false);
            contentView = root;
            container.addView(root);
            container.setOnClickListener(v -> dismiss());
            rootView.addView(container);
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        if (context instanceof AppActivity) {
            ((AppActivity) context).setDialogHolder(new DialogHolder<>(this));
        }
        LauncherApplication.from(context).dialogManager.present(this, false, host.defaultDialogItem());
    }

    public ViewGroup getContainer() {
        return container;
    }

    public int getSheetLayoutRes() {
        return layoutRes;
    }

    /** The system bar insets of the host's window. */
    public InsetsUtils.Insets getInsets() {
        return InsetsUtils.Insets.of(host.getRootLayout());
    }

    /** Inflates the sheet layout into the container's bottom sheet, which it returns. */
    public ViewGroup createSheet() {
        ViewGroup sheet = getContainer().findViewById(R.id.bottomsheet);
        layoutInflater.inflate(getSheetLayoutRes(), sheet, true);
        return sheet;
    }

    /** The app's item manager, which the dialog's items are bound through. */
    public ItemManager itemManager() {
        return (ItemManager) InjectionComponent.Holder.get().getRootScope().get(TypeKeys.of(ItemManager.class), null, null);
    }

    @Override
    public void onGlobalLayout() {
        host.getRootLayout().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (!dismissed) {
            onItemBound(itemManager());
        }
    }

    public void onItemBound(ItemManager itemManager) {
    }

    /** Places the dialog again after its layout changed. */
    public void updatePosition(ItemManager manager) {
    }

    public void onDismiss() {
    }

    /** Already drawn on its host. */
    @Override
    public void show(BaseActivity activity) {
    }

    /** The manager takes the dialog out of its slot (e.g. on back): it is dismissed. */
    @Override
    public void hide() {
        if (!dismissed) {
            dismissed = true;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // A first dismiss leaves the manager's slot if the dialog is current there; hide() marks the
        // dialog dismissed before, as the manager is already taking it out.
        boolean leaveSlot = !dismissed;
        dismissed = true;
        onDismiss();
        if (leaveSlot) {
            LauncherApplication.from(getContext()).dialogManager.dismissCurrent(this, false, null);
        }
    }

    /** The dialog was hidden from the user's side, e.g. a sheet swiped away: it is dismissed. */
    public void onHidden() {
        if (!dismissed) {
            dismiss();
        }
    }
}
