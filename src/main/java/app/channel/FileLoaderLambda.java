/*
 * Stores the arguments of one of two composable calls and replays them when h is called with the
 * composer as its first argument. Mode 0 forwards to SplitScreenKt.drawCategoryPicker and mode 1
 * forwards to ProviderScreens.providerSetup. The shared fields mean different things in each mode:
 * for example, name holds a Set in mode 1 but a callback in mode 0. Each branch therefore casts
 * back to the types its own constructor stored.
 */
package app.channel;

import java.io.File;
import java.util.Set;

import app.sync4.ProviderScreens;
import app.sync4.ProviderSetupState;

public final class FileLoaderLambda implements a8.e_2 {
    public final int mode;
    public final Object source;
    public final int index;
    public final a8.a_2 set;
    public final Object name;
    public final a8.a_2 action;
    public final Object file;
    public final L7.e_2 first;
    public final Object loader;
    public final L7.e_2 callback;

    /**
     * Mode 1 constructor. The String goes into file, the File goes into loader, and the third
     * callback goes into callback. index is later combined into the flags passed to K.
     */
    public FileLoaderLambda(ProviderSetupState providerSetupState, Set set, String str, File file, a8.a_2 function0, a8.a_2 function02, a8.a_2 function03, a8.g_2 content, int index) {
        this.mode = 1;
        this.source = providerSetupState;
        this.name = set;
        this.file = str;
        this.loader = file;
        this.set = function0;
        this.action = function02;
        this.callback = function03;
        this.first = content;
        this.index = index;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        switch (this.mode) {
            case 0:
                // Mode 0 passes the fixed value 9 to K and does not use index here. Its
                // constructor also ignores its last int parameter.
                int changedFlags = d0.s_2.K(9);
                SplitScreenKt.drawCategoryPicker((MultiViewPickerState) this.source, this.index, this.set, (a8.c_2) this.name, this.action, (a8.c_2) this.file, (a8.e_2) this.first, (a8.c_2) this.loader, (a8.c_2) this.callback, composer, changedFlags);
                return L7.A_2.a;
            default:
                // index | 1 forces the lowest bit on. For example, 4 becomes 5 and 5 stays 5.
                int changedFlags2 = d0.s_2.K(this.index | 1);
                ProviderScreens.providerSetup((ProviderSetupState) this.source, (Set) this.name, (String) this.file, (File) this.loader, this.set, this.action, (a8.a_2) this.callback, (a8.g_2) this.first, composer, changedFlags2);
                return L7.A_2.a;
        }
    }

    /**
     * Mode 0 constructor. Its last parameter is never stored.
     */
    public FileLoaderLambda(MultiViewPickerState multiViewPickerState, int index, a8.a_2 function0, a8.c_2 function1, a8.a_2 function02, a8.c_2 function12, a8.e_2 function2, a8.c_2 function13, a8.c_2 function14, int unused) {
        this.mode = 0;
        this.source = multiViewPickerState;
        this.index = index;
        this.set = function0;
        this.name = function1;
        this.action = function02;
        this.file = function12;
        this.first = function2;
        this.loader = function13;
        this.callback = function14;
    }
}
